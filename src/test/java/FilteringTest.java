/*
 * Checks the image-filtering window end to end. Each test builds a fresh Filtering window, picks a
 * menu entry in its combo box, and sets that factory's sliders or buttons. It then runs the
 * resulting ImageFilter over a tiny in-memory ARGB picture and compares exact pixel values. The
 * helpers form one path: select switches the factory and returns it, apply wraps an int array as
 * an image source behind the filter, and grab reads the result back as ARGB ints. The windows are
 * disposed after every test, so no test sees another's state.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the program's window as main creates it (under Xvfb where there is no display) and uses
 * its menu and controls as a user does.
 */
public class FilteringTest {
	Filtering f;
	/**
	 * The first combo box found anywhere in the window; its entries are the filter names.
	 */
	JComboBox combo;

	@Before
	public void start() {
		f = new Filtering();
		combo = (JComboBox) find(f, JComboBox.class, null);
	}

	@After
	public void close() {
		// Both frames are disposed so that no window from one test stays open into the next.
		f.imageFrame.dispose();
		f.dispose();
	}

	/** First component of the given type under c, and with the given text if one is given. */
	static Component find(Container c, Class<?> type, String text) {
		// Depth first: a child's whole subtree is searched before its later siblings.
		for (Component child : c.getComponents()) {
			// When text is given, type must be JLabel or an AbstractButton type, since any other
			// match is cast to AbstractButton to read its text.
			if (type.isInstance(child) && (text == null
					|| text.equals(child instanceof JLabel ? ((JLabel) child).getText()
							: ((AbstractButton) child).getText())))
				return child;
			if (child instanceof Container) {
				Component found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	FilterFactory select(String name) {
		// Changing the selection is what makes the window switch factories; the assertion checks
		// that the switch took effect before the factory is returned.
		combo.setSelectedItem(name);
		assertEquals(name, f.factory.getFilterName());
		return f.factory;
	}

	/** Applies the filter as Filtering.computeImage does, to an ARGB image w pixels wide. */
	static PixelGrabber apply(ImageFilter filter, int w, int... argb) throws InterruptedException {
		// The height is argb.length / w, so pixels beyond the last whole row are dropped; the scan
		// size w reads the array row after row.
		MemoryImageSource source = new MemoryImageSource(w, argb.length / w, argb, 0, w);
		return grab(Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(source, filter)));
	}

	static PixelGrabber grab(Image image) throws InterruptedException {
		// Width and height of -1 grab the whole image, and true forces the default ARGB model, so
		// getPixels gives an int array in the same layout as the input.
		PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
		// grabPixels waits until the image is complete and returns false if production failed or
		// was aborted.
		assertTrue(grabber.grabPixels());
		return grabber;
	}

	static int[] pixels(ImageFilter filter, int w, int... argb) throws InterruptedException {
		return (int[]) apply(filter, w, argb).getPixels();
	}

	static boolean isGrey(Image image) throws InterruptedException {
		// Only the top-left pixel is read.
		int rgb = ((int[]) grab(image).getPixels())[0];
		int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
		return r == g && g == b;
	}

	@Test
	public void startShowsThePictureAndOneMenuEntryPerFactory() throws InterruptedException {
		// The placeholder picture is 300 by 200.
		assertEquals(300, f.imageFrame.image.getWidth(null));
		assertEquals(200, f.imageFrame.image.getHeight(null));
		assertEquals(300, f.imageFrame.imagePane.getPreferredSize().width);
		FilterFactory[] factories = f.createFactories();
		assertEquals(factories.length, combo.getItemCount());
		for (int i = 0; i < factories.length; i++)
			assertEquals(factories[i].getFilterName(), combo.getItemAt(i));

		// The placeholder's top left corner is red.
		assertFalse(isGrey(f.image));
		FilterFactory grey = select("Niveaux de gris");
		// The control pane holds only the selected factory's own panel.
		assertSame(f.controlPane, grey.getParent());
		assertEquals(1, f.controlPane.getComponentCount());
		assertSame(f.image, f.imageFrame.image);
		assertTrue(isGrey(f.image));
	}

	@Test
	public void appliquerMakesTheResultTheNewSource() throws InterruptedException {
		select("Niveaux de gris");
		Image grey = f.image;
		((AbstractButton) find(f, AbstractButton.class, "Appliquer")).doClick();
		// Appliquer keeps the filtered picture as the new source, then puts the menu back on its
		// first entry.
		assertSame(grey, f.original);
		assertEquals(0, combo.getSelectedIndex());
		assertTrue(f.factory instanceof VoidFilterFactory);

		select("Étalonage des couleurs");
		// A later colour filter works on the grey source, so its output is still grey.
		assertTrue(isGrey(f.image));
	}

	@Test
	public void identityKeepsEveryPixel() throws InterruptedException {
		// Half-transparent and fully transparent pixels come back unchanged, so alpha is neither
		// dropped nor multiplied into the colours.
		int[] in = { 0x80102030, 0xffffffff, 0x00000000, 0xff7f00ff };
		assertArrayEquals(in, pixels(select("Identité").getFilter(), 2, in.clone()));
	}

	@Test
	public void scaleColorTruncatesAndClamps() throws InterruptedException {
		ScaleColorFactory factory = (ScaleColorFactory) select("Étalonage des couleurs");
		factory.sliders[0].setValue(50);
		factory.sliders[1].setValue(150);
		// Red 0x65 = 101 at 50% gives 50.5, truncated to 50 = 0x32; green 200 at 150% gives 300,
		// clamped to 255. Blue and alpha are untouched.
		int[] out = pixels(factory.getFilter(), 1, 0x8065c807);
		assertEquals(0x8032ff07, out[0]);
	}

	@Test
	public void mixingGivesTheWeightedMeanOfEachRow() throws InterruptedException {
		MixingColorFactory factory = (MixingColorFactory) select("Mélange des couleurs");
		// Red output: (100 * 30 + 200 * 10) / 40 = 125; green output: every weight at 0.
		factory.sliders[0][0].setValue(30);
		factory.sliders[0][1].setValue(10);
		factory.sliders[1][1].setValue(0);
		int[] out = pixels(factory.getFilter(), 1, 0xff64c832);
		assertEquals(0xff7d0032, out[0]);
	}

	@Test
	public void mixingResetRestoresTheIdentityWithOneEvent() throws InterruptedException {
		MixingColorFactory factory = (MixingColorFactory) select("Mélange des couleurs");
		factory.sliders[0][2].setValue(70);
		factory.sliders[2][2].setValue(0);
		assertResetNotifiesOnce(factory);
		assertArrayEquals(new int[] { 0xff64c832 }, pixels(factory.getFilter(), 1, 0xff64c832));
	}

	void assertResetNotifiesOnce(FilterFactory factory) {
		int[] events = new int[1];
		// An array serves as the counter because the lambda can only capture an effectively final
		// variable. The listener is added after the sliders have moved, so it counts only the
		// reset's events.
		factory.addChangeListener(e -> events[0]++);
		((AbstractButton) find(factory, AbstractButton.class, "Reset")).doClick();
		assertEquals(1, events[0]);
	}

	@Test
	public void greyIsTheWeightedMeanAndKeepsAlpha() throws InterruptedException {
		GreyFactory factory = (GreyFactory) select("Niveaux de gris");
		// (100 * 20 + 200 * 10 + 50 * 10) / 40 = 112
		factory.sliders[0].setValue(20);
		factory.sliders[1].setValue(10);
		factory.sliders[2].setValue(10);
		assertEquals(0x80707070, pixels(factory.getFilter(), 1, 0x8064c832)[0]);
		factory.sliders[0].setValue(0);
		factory.sliders[1].setValue(0);
		factory.sliders[2].setValue(0);
		// With every weight at 0 the grey level is 0 and alpha is still kept.
		assertEquals(0x80000000, pixels(factory.getFilter(), 1, 0x8064c832)[0]);
	}

	@Test
	public void greyResetRestoresEqualWeightsWithOneEvent() throws InterruptedException {
		GreyFactory factory = (GreyFactory) select("Niveaux de gris");
		factory.sliders[1].setValue(0);
		assertResetNotifiesOnce(factory);
		// (99 + 200 + 1) / 3 = 100
		assertEquals(0xff646464, pixels(factory.getFilter(), 1, 0xff63c801)[0]);
	}

	@Test
	public void colourLabelsNameTheChannelTheirControlsAct() {
		for (String name : new String[] { "Mélange des couleurs", "Niveaux de gris",
				"Échange des couleurs" }) {
			FilterFactory factory = select(name);
			String labels = "";
			for (Component c : factory.getComponents())
				if (c instanceof JLabel)
					labels += ((JLabel) c).getText() + " ";
			// The name is in the message so that a failure shows which filter's labels were wrong.
			assertTrue(name + ": " + labels, labels.trim().startsWith("Rouge Vert Bleu "));
		}
	}

	@Test
	public void blurGivesTheMeanOfTheNeighbourhood() throws InterruptedException {
		int[] in = new int[9];
		for (int i = 0; i < 9; i++)
			in[i] = 0xff000000 | (i * 20) << 16 | (i * 10) << 8 | (90 - i * 9);
		// In a 3 by 3 picture only pixel 4, the centre, has a full neighbourhood.
		int[] out = pixels(select("Flou").getFilter(), 3, in);
		// Means of 0 to 160, 0 to 80 and 18 to 90 in even steps.
		assertEquals(0xff502836, out[4]);
	}

	/** Three rows of three dark columns then two light ones, filtered by the named entry. */
	int[] step(String name, int dark, int light) throws InterruptedException {
		int[] in = new int[15];
		for (int i = 0; i < 15; i++)
			in[i] = (i % 5 < 3) ? dark : light;
		return pixels(select(name).getFilter(), 5, in);
	}

	@Test
	public void edgeGivesZeroOnFlatAreasOnly() throws InterruptedException {
		// The pixels are ARGB, as after Appliquer; the kernel sums to 0 but they stay opaque.
		int[] out = step("Détection de contours", 0xff204060, 0xffa0c0e0);
		// Pixel 6 is on row 1, column 1, where all four neighbours are dark, so the Laplacian is
		// 0. Pixel 8 (column 3) gives light minus dark per channel: 0xa0 - 0x20 = 0x80.
		assertEquals(0xff000000, out[6]);
		assertEquals(0xff808080, out[8]);
	}

	@Test
	public void sharpKeepsFlatAreasAndSteepensSteps() throws InterruptedException {
		// Pixel 7 (column 2, dark beside light): 5 * 64 - 64 - 64 - 64 - 128 = 0. Pixel 8 (column
		// 3, light beside dark): 5 * 128 - 128 - 128 - 128 - 64 = 192 = 0xc0.
		int[] out = step("Accentuation", 0xff404040, 0xff808080);
		assertEquals(0xff404040, out[6]);
		assertEquals(0xff000000, out[7]);
		assertEquals(0xffc0c0c0, out[8]);
	}

	@Test
	public void edgeModeCopiesOrZeroesTheBorder() throws InterruptedException {
		ConvolveFactory factory = (ConvolveFactory) select("Flou");
		int[] in = new int[9];
		for (int i = 0; i < 9; i++)
			in[i] = 0xff000000 | i * 20;
		int[] copied = pixels(factory.getFilter(), 3, in.clone());
		factory.zeroButton.doClick();
		int[] zeroed = pixels(factory.getFilter(), 3, in.clone());
		for (int i = 0; i < 9; i++) {
			// Pixel 4 is the only one with a full neighbourhood, so it is the only pixel the blur
			// changes; the eight border pixels are copied by default and become opaque black after
			// the zero button.
			if (i == 4)
				continue;
			assertEquals(in[i], copied[i]);
			assertEquals(0xff000000, zeroed[i]);
		}
	}

	@Test
	public void scaleGivesTheSlidersSize() throws InterruptedException {
		ScaleFactory factory = (ScaleFactory) select("Changement de taille");
		factory.sliders[0].setValue(7);
		factory.sliders[1].setValue(5);
		// The source is 2 by 3 and the output takes the slider values, whatever the source size.
		PixelGrabber out = apply(factory.getFilter(), 2, new int[6]);
		assertEquals(7, out.getWidth());
		assertEquals(5, out.getHeight());
		// A slider at 0 gives one point instead of no picture.
		factory.sliders[0].setValue(0);
		assertEquals(1, apply(factory.getFilter(), 2, new int[6]).getWidth());
	}

	@Test
	public void colourRemovalScalesDownWithTruncation() throws InterruptedException {
		ColorFilterFactory factory = (ColorFilterFactory) select("Supression de couleurs");
		factory.sliders[0].setValue(33);
		// Red 255 * 33 / 100 = 84.15 gives 0x54, and 200 * 33 / 100 = 66 gives 0x42. Green, blue
		// and alpha are kept.
		int[] out = pixels(factory.getFilter(), 2, 0x80ff4020, 0xffc81020);
		assertEquals(0x80544020, out[0]);
		assertEquals(0xff421020, out[1]);
	}

	@Test
	public void colourExchangeTakesEachOutputFromItsChosenColumn() throws InterruptedException {
		MapColorFactory factory = (MapColorFactory) select("Échange des couleurs");
		// Button [0][2] makes red output come from the blue input, so 0x10 becomes 0x30 while
		// green, blue and alpha stay.
		factory.buttons[0][2].doClick();
		assertEquals(0x80304030, pixels(factory.getFilter(), 1, 0x80104030)[0]);
	}
}
