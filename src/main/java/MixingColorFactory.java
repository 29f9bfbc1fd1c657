/*
 * Mixes colour channels through a 3×3 slider matrix, where row i is an output channel and column j
 * the weight, from 0 to 100, of input channel j. Each output is the weighted average of the three
 * inputs, with weights summing to zero giving 0. The defaults are 100 on the diagonal and 0
 * elsewhere, which is the identity. Slider moves and the Reset button end in throwEvent, and
 * getFilter copies the current matrix into a new MixingColorFilter.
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

class MixingColorFactory extends FilterFactory implements ChangeListener {
	String getFilterName() {
		return "Mélange des couleurs";
	}
	ImageFilter getFilter() {
		// A new matrix is built on each call, so the reference the filter keeps is never changed
		// by later slider moves.
		int[][] factors = new int[3][3];
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				factors[i][j] = sliders[i][j].getValue();
		return new MixingColorFilter(factors);
	}
	JSlider[][] sliders = new JSlider[3][3];
	MixingColorFactory() {
		// Initialisation des sliders
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++) {
				sliders[i][j] = new JSlider();
				sliders[i][j].setMajorTickSpacing(100);
				sliders[i][j].setMinorTickSpacing(10);
				sliders[i][j].setPaintTicks(true);
				sliders[i][j].setPreferredSize(new Dimension(60, 30));
				sliders[i][j].setValue((i == j) ? 100 : 0);
				sliders[i][j].addChangeListener(this);
			}

		JLabel[][] labels = new JLabel[2][3];
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 3; j++) {
				labels[i][j] = new JLabel();
				if (i == 0)
					labels[i][j].setHorizontalAlignment(SwingConstants.CENTER);
				else
					labels[i][j].setHorizontalAlignment(SwingConstants.LEFT);
			}
		}
		labels[0][0].setText("Rouge");
		labels[1][0].setText("Rouge");
		labels[0][1].setText("Vert");
		labels[1][1].setText("Vert");
		labels[0][2].setText("Bleu");
		labels[1][2].setText("Bleu");
		// Création du bouton de remise à zéro
		JButton resetButton = new JButton("Reset");
		resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				reset();
			}
		});
		// The 4×4 grid fills row by row: Reset in the corner, the input headings, then each output
		// label followed by its three sliders.
		setLayout(new GridLayout(4, 4, 10, 10));
		// Placement de tout ceci dans la frame
		add(resetButton);
		for (int i = 0; i < 3; i++) {
			add(labels[0][i]);
		}

		for (int i = 0; i < 3; i++) {
			add(labels[1][i]);
			for (int j = 0; j < 3; j++) {
				add(sliders[i][j]);
			}
		}

	}

	/**
	 * Listeners are detached while all nine values are restored, so a single throwEvent follows
	 * instead of up to nine recomputes.
	 */
	private void reset() {
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++) {
				sliders[i][j].removeChangeListener(this);
				sliders[i][j].setValue((i == j) ? 100 : 0);
				sliders[i][j].addChangeListener(this);
			}
		throwEvent();
	}

	public void stateChanged(ChangeEvent e) {
		throwEvent();
	}

	class MixingColorFilter extends RGBImageFilter {
		int[] colors = new int[3];
		/**
		 * colors and mixing are scratch arrays reused on each pixel instead of being allocated per
		 * call.
		 */
		int[] mixing = new int[3];
		int[][] factors;
		MixingColorFilter(int[][] factors) {
			this.factors = factors;
			// Because the output depends only on the colour and not on x or y, palette entries of
			// indexed images can be filtered directly.
			canFilterIndexColorModel = true;
		}
		public int filterRGB(int x, int y, int rgb) {
			int alpha = rgb & 0xff000000;
			rgb &= 0x00ffffff;
			colors[0] = (rgb & 0x00ff0000) >> 16;
			colors[1] = (rgb & 0x0000ff00) >> 8;
			colors[2] = (rgb & 0x000000ff);
			// Mélange des couleurs
			for (int i = 0; i < 3; i++) {
				int sum = 0;
				int count = 0;
				for (int j = 0; j < 3; j++) {
					// For example, weights 100, 100, 0 on a pixel with 200, 100, 50 give
					// (20000+10000+0)/200 = 150. Since the weights are never negative, the average
					// stays within 0 to 255.
					sum += colors[j] * factors[i][j];
					count += factors[i][j];
				}
				if (count == 0)
					mixing[i] = 0;
				else
					mixing[i] = sum / count;
			}
			return (alpha | mixing[0] << 16 | mixing[1] << 8 | mixing[2]);
		}
	}
}
