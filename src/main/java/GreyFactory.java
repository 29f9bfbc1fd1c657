/*
 * Turns an image to grey using three slider weights, for red, green and blue, each from 0 to 100
 * and starting at 50. The grey level is the weighted average of the three channels. The sliders
 * and the Reset button both end in throwEvent. The 2×4 grid puts Reset and the channel labels on
 * the first row, and the "Gris" label with the three sliders on the second.
 */
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.ImageFilter;
import java.awt.image.RGBImageFilter;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class GreyFactory extends FilterFactory implements ChangeListener {

	String getFilterName() {
		return "Niveaux de gris";
	}
	ImageFilter getFilter() {
		// The weights are read into a new array on each call, so a filter already built keeps its
		// own values.
		int[] factors = new int[3];
		for (int i = 0; i < 3; i++)
			factors[i] = sliders[i].getValue();
		return new GreyFilter(factors);
	}

	JSlider[] sliders = new JSlider[3];
	GreyFactory() {
		for (int k = 0; k < 3; k++) {
			sliders[k] = new JSlider();
			sliders[k].setMajorTickSpacing(100);
			sliders[k].setMinorTickSpacing(10);
			sliders[k].setPaintTicks(true);
			sliders[k].setPreferredSize(new Dimension(60, 30));
			sliders[k].setValue(50);
			sliders[k].addChangeListener(this);
		}
		JLabel[] labels = new JLabel[3];
		for (int i = 0; i < 3; i++) {
			labels[i] = new JLabel();
			labels[i].setHorizontalAlignment(SwingConstants.CENTER);
		}
		labels[0].setText("Rouge");
		labels[1].setText("Vert");
		labels[2].setText("Bleu");

		// Création du bouton de remise à zéro
		JButton resetButton = new JButton("Reset");
		resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				reset();
			}
		});

		// Ajout de tout ceci au layout
		setLayout(new GridLayout(2, 4, 10, 10));
		add(resetButton);
		for (int j = 0; j < 3; j++) {
			add(labels[j]);
		}
		add(new JLabel("Gris"));
		for (int i = 0; i < 3; i++) {
			add(sliders[i]);
		}

	}

	/**
	 * Listeners are removed while the values are set, so the three setValue calls do not each
	 * trigger a recompute; a single throwEvent follows instead.
	 */
	private void reset() {
		for (int i = 0; i < 3; i++) {
			sliders[i].removeChangeListener(this);
			sliders[i].setValue(50);
			sliders[i].addChangeListener(this);
		}
		throwEvent();
	}

	public void stateChanged(ChangeEvent e) {
		throwEvent();
	}

	class GreyFilter extends RGBImageFilter {
		int[] factors;
		int factsum;
		GreyFilter(int[] factors) {
			this.factors = factors;
			// The sum of the weights is computed once per filter rather than once per pixel. The
			// sliders cannot go below 0, so the sum is 0 only when every weight is 0.
			factsum = factors[0] + factors[1] + factors[2];
			// Because the output depends only on the colour and not on x or y, palette entries of
			// indexed images can be filtered directly.
			canFilterIndexColorModel = true;
		}
		public int filterRGB(int x, int y, int rgb) {
			int alpha = rgb & 0xff000000;
			rgb &= 0x00ffffff;
			int r = ((rgb & 0x00ff0000) >> 16);
			int v = (rgb & 0x0000ff00) >> 8;
			int b = (rgb & 0x000000ff);
			// Tous les poids à zéro : pixel noir
			int g = 0;
			if (factsum != 0)
				g = ((r * factors[0] + v * factors[1] + b * factors[2]) / factsum);
			return (alpha | g << 16 | g << 8 | g);
		}
	}
}
