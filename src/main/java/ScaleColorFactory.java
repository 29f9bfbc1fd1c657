/*
 * Scales each colour channel by a percentage from 0 to 200, set by three sliders that start at
 * 100. Each slider move raises throwEvent, and getFilter builds a new ScaleColorFilter from the
 * slider values. Results above 255 are clamped.
 */
import java.awt.GridLayout;
import java.awt.image.ImageFilter;
import java.awt.image.RGBImageFilter;

import javax.swing.BorderFactory;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ScaleColorFactory extends FilterFactory implements ChangeListener {
	String getFilterName() {
		return "Étalonage des couleurs";
	}
	ImageFilter getFilter() {
		return new ScaleColorFilter(sliders[0].getValue(),
				sliders[1].getValue(), sliders[2].getValue());
	}
	JSlider[] sliders = new JSlider[3];
	ScaleColorFactory() {
		setLayout(new GridLayout(0, 1));
		for (int i = 0; i < 3; i++) {
			sliders[i] = new JSlider(0, 200, 100);
			sliders[i].setMajorTickSpacing(50);
			sliders[i].setMinorTickSpacing(10);
			sliders[i].setPaintTicks(true);
			sliders[i].setPaintLabels(true);
			sliders[i].addChangeListener(this);
			add(sliders[i]);
		}
		sliders[0].setBorder(BorderFactory.createTitledBorder("Rouge en %"));
		sliders[1].setBorder(BorderFactory.createTitledBorder("Vert en %"));
		sliders[2].setBorder(BorderFactory.createTitledBorder("Bleu en %"));
	}
	public void stateChanged(ChangeEvent e) {
		throwEvent();
	}

	class ScaleColorFilter extends RGBImageFilter {
		private int rf = 100;
		private int gf = 100;
		private int bf = 100;

		ScaleColorFilter(int rf, int gf, int bf) {
			this.rf = rf;
			this.gf = gf;
			this.bf = bf;
			// Because filterRGB ignores x and y, palette entries of indexed images can be filtered
			// directly.
			canFilterIndexColorModel = true;
		}

		public int filterRGB(int x, int y, int rgb) {
			int alpha = rgb & 0xff000000;
			int r = ((rgb & 0x00ff0000) >> 16) * rf / 100;
			int g = ((rgb & 0x0000ff00) >> 8) * gf / 100;
			int b = (rgb & 0x000000ff) * bf / 100;
			// Gains above 100 can push a channel past 255, and without the clamp the extra bits
			// would spill into the next channel. For example, 200 at 150% gives 300, which is
			// clamped to 255. Inputs and gains are never negative, so no lower bound is needed.
			if (r > 255)
				r = 255;
			if (g > 255)
				g = 255;
			if (b > 255)
				b = 255;
			return alpha | r << 16 | g << 8 | b;
		}
	}
}
