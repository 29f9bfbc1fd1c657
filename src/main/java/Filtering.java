/*
 * Opens the main window: it loads an image, offers a combo box of filter factories, shows the
 * chosen factory's controls, and displays the result in a separate ImageFrame. The result is
 * always recomputed from original with the current factory's filter, so moving a control never
 * compounds its effect. "Appliquer" makes the filtered image the new original and selects index 0,
 * so filters can be stacked one step at a time. The frame listens to every factory, so any control
 * change recomputes the image.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class Filtering extends JFrame implements ChangeListener {
	ImageFrame imageFrame;
	JPanel controlPane;
	Image original;
	Image image;
	FilterFactory factory;
	public Filtering() {
		// -- Configuration de la fenêtre	
		setTitle("Application de filtres à une image");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Container pane = getContentPane();
		// -- Création des objets utilisés
		controlPane = new JPanel();
		// The image is loaded through the class resource path, and Toolkit fetches it lazily;
		// computeImage is what waits for the pixels.
		original = getImage("images/9personnes.jpg");
		// Menu de sélection
		final FilterFactory[] factories = createFactories();
		for (int i = 0; i < factories.length; i++) {
			factories[i].addChangeListener(this);
		}
		String[] filterNames = new String[factories.length];
		for (int i = 0; i < filterNames.length; i++) {
			filterNames[i] = factories[i].getFilterName();
		}
		// The combo box entries follow the factory order, so a selected index maps straight to
		// factories.
		final JComboBox combo = new JComboBox(filterNames);
		combo.setSelectedIndex(0);
		// The first factory is installed before the combo listener is attached and before
		// imageFrame exists. The matching updateImage call is deferred until after imageFrame is
		// created, because updateImage needs it.
		setFactory(factories[0]);
		combo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setFactory(factories[combo.getSelectedIndex()]);
				updateImage();
			}
		});
		JButton button = new JButton("Appliquer");
		button.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				// The current filtered result becomes the source for every later filter; selecting
				// index 0 then goes back to the first factory.
				original = image;
				combo.setSelectedIndex(0);
			}
		});
		JPanel choicePane = new JPanel();
		choicePane.add(combo);
		choicePane.add(button);
		choicePane.setBorder(BorderFactory.createTitledBorder("Filtre"));
		pane.add(choicePane, BorderLayout.NORTH);
		// -- Panneau de contrôle
		controlPane.add(factory);
		controlPane.setBorder(BorderFactory.createTitledBorder("Contrôle"));
		pane.add(controlPane, BorderLayout.SOUTH);
		// -- Image
		imageFrame = new ImageFrame();
		updateImage();
		imageFrame.setVisible(true);
	}

	/**
	 * The previous factory's panel is swapped out for the new one, and pack resizes the window to
	 * fit the new controls.
	 */
	private void setFactory(FilterFactory factory) {
		if (this.factory != null) {
			controlPane.remove(this.factory);
		}
		this.factory = factory;
		controlPane.add(factory);
		controlPane.revalidate();
		pack();
	}

	private void computeImage() {
		ImageFilter filter = factory.getFilter();
		// The filter is always applied to original, not to the previous result.
		image = createImage(new FilteredImageSource(original.getSource(),
				filter));
		// The MediaTracker blocks until the filtered image has been fully produced, so
		// ImageFrame.setImage can read its final width and height.
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(image, 0);
		try {
			tracker.waitForID(0);
		} catch (InterruptedException e) {
		}
	}
	void updateImage() {
		computeImage();
		imageFrame.setImage(image);
	}
	public void stateChanged(ChangeEvent e) {
		updateImage();
	}

	/**
	 * This order sets the combo box order. Index 0 is the identity factory, which is both the
	 * startup choice and where "Appliquer" returns.
	 */
	FilterFactory[] createFactories() {
		FilterFactory[] filters = new FilterFactory[10];
		filters[0] = new VoidFilterFactory();
		filters[1] = new ScaleColorFactory();
		filters[2] = new MixingColorFactory();
		filters[3] = new GreyFactory();
		filters[4] = new BlurFactory();
		filters[5] = new EdgeFactory();
		filters[6] = new SharpFactory();
		filters[7] = new ScaleFactory();
		filters[8] = new ColorFilterFactory();
		filters[9] = new MapColorFactory();
		return filters;
	}
	Image getImage(String name) {
		return Toolkit.getDefaultToolkit().getImage(Filtering.class.getResource(name));
	}

	public static void main(String[] args) {
		Filtering f = new Filtering();
		f.pack();
		f.setVisible(true);
	}
}
