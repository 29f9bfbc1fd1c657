/*
 * Resizes the image to a target width and height in points, taken from two sliders, by replicating
 * or dropping pixels through ReplicateScaleFilter. Each slider move raises throwEvent, and
 * getFilter reads both values again on every call.
 */
import java.awt.GridLayout;
import java.awt.image.ImageFilter;
import java.awt.image.ReplicateScaleFilter;

import javax.swing.BorderFactory;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ScaleFactory extends FilterFactory implements ChangeListener {
	String getFilterName() {
		return "Changement de taille";
	}
	ImageFilter getFilter() {
		// A slider at 0 gives 1 pt, as ReplicateScaleFilter refuses an empty image.
		return new ReplicateScaleFilter(Math.max(1, sliders[0].getValue()),
				Math.max(1, sliders[1].getValue()));
	}
	JSlider[] sliders = new JSlider[2];
	ScaleFactory() {
		// With the defaults, both sliders run from 0 to 500 and start at 250.
		this(500, 500);
	}
	ScaleFactory(int maxWidth, int maxHeight) {
		this.setLayout(new GridLayout(0, 1));
		sliders[0] = new JSlider(0, maxWidth, maxWidth / 2);
		sliders[1] = new JSlider(0, maxHeight, maxHeight / 2);
		for (int i = 0; i < 2; i++) {
			// On a 500 range, the major ticks fall at 0, 250 and 500.
			sliders[i].setMajorTickSpacing(250);
			sliders[i].setMinorTickSpacing(100);
			sliders[i].setPaintTicks(true);
			sliders[i].setPaintLabels(true);
			sliders[i].addChangeListener(this);
			add(sliders[i]);
		}
		sliders[0].setBorder(BorderFactory.createTitledBorder("Largeur en pt"));
		sliders[1].setBorder(BorderFactory.createTitledBorder("Hauteur en pt"));
	}
	public void stateChanged(ChangeEvent e) {
		throwEvent();
	}
}
