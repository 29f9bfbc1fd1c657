/*
 * Builds a control panel of three sliders, each from 0 to 100, that act as percentages kept of the
 * red, green and blue channels. Every slider move is re-raised through throwEvent, so listeners
 * call getFilter and get a new ColorFilter built from the current slider positions.
 */
import java.awt.GridLayout;
import java.awt.image.ImageFilter;
import java.awt.image.RGBImageFilter;

import javax.swing.BorderFactory;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ColorFilterFactory extends FilterFactory implements ChangeListener {
	String getFilterName() {
		return "Supression de couleurs";
	}
	/**
	 * The slider values are read at call time, so each call returns a fresh filter that matches
	 * the panel as it stands, and older filters are not affected by later moves.
	 */
	ImageFilter getFilter() {
		return new ColorFilter(sliders[red].getValue(), sliders[green].getValue(),
				sliders[blue].getValue());
	}
	/**
	 * These are fixed indices into sliders, so each titled border and each constructor argument in
	 * getFilter refers to the same channel.
	 */
	private final int red = 0, green = 1, blue = 2;
	JSlider[] sliders = new JSlider[3];
	ColorFilterFactory() {
		setLayout(new GridLayout(0,1));
		
		// Création des sliders
		for (int j = 0; j < 3; j++) {
			sliders[j] = new JSlider(0, 100);
			sliders[j].setMajorTickSpacing(25);
			sliders[j].setMinorTickSpacing(5);
			sliders[j].setPaintTicks(true);
			sliders[j].setPaintLabels(true);
			// Every slider starts at 100, so until the user moves one the filter keeps each
			// channel whole.
			sliders[j].setValue(100);
			sliders[j].addChangeListener(this);
			add(sliders[j]);
		}
		// Légendes
		sliders[red].setBorder(BorderFactory.createTitledBorder("Rouge en %"));
		sliders[green].setBorder(BorderFactory.createTitledBorder("Vert en %"));
		sliders[blue].setBorder(BorderFactory.createTitledBorder("Bleu en %"));
	}

	/**
	 * Any of the three sliders lands here, and the change is forwarded as the factory's own change
	 * event.
	 */
	public void stateChanged(ChangeEvent e) {
		throwEvent();
	}

	class ColorFilter extends RGBImageFilter {
		private int rf = 100;
		private int gf = 100;
		private int bf = 100;

		ColorFilter(int rf, int gf, int bf) {
			this.rf = rf;
			this.gf = gf;
			this.bf = bf;
		}

		public ColorFilter() {
			canFilterIndexColorModel = true;
		}

		/**
		 * Each colour channel is scaled by its percentage and alpha is kept. For example, red 200
		 * at rf 50 gives 200*50/100 = 100; because the sliders stop at 100, a channel can only
		 * shrink, so no clamping to 255 is needed.
		 */
		public int filterRGB(int x, int y, int rgb) {
			return (rgb & 0xff000000) | (((rgb & 0x00ff0000) >> 16) * rf / 100)
					<< 16 | (((rgb & 0x0000ff00) >> 8) * gf / 100) << 8
					| ((rgb & 0x000000ff) * bf / 100);
		}
	}
}
