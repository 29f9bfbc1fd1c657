/*
 * Swaps or duplicates colour channels through a 3×3 grid of radio buttons. Each row is an output
 * channel with its own ButtonGroup, so every output picks exactly one source column, but two
 * outputs may share a source. Any click raises throwEvent, and getFilter turns the selection into
 * a channel map for MapColorFilter.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.ImageFilter;
import java.awt.image.RGBImageFilter;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

class MapColorFactory extends FilterFactory implements ActionListener {
	String getFilterName() {
		return "Échange des couleurs";
	}
	ImageFilter getFilter() {
		// Row i is the output channel and the selected column j is the source channel, so
		// map[i] = j.
		int[] map = new int[3];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++)
				if (buttons[i][j].isSelected())
					map[i] = j;
		}
		return new MapColorFilter(map);
	}
	/**
	 * The first index is the output channel and the second is the source channel.
	 */
	JToggleButton[][] buttons = new JRadioButton[3][3];
	MapColorFactory() {
		// Création des buttons et panel
		for (int i = 0; i < 3; i++) {
			// A separate group per row allows one choice per output, while a column may be chosen
			// by several rows, for example red copied into both red and green.
			ButtonGroup group = new ButtonGroup();
			for (int j = 0; j < 3; j++) {
				buttons[i][j] = new JRadioButton();
				buttons[i][j].setHorizontalAlignment(SwingConstants.CENTER);
				// Selecting the diagonal makes the starting map {0, 1, 2}, which leaves the image
				// unchanged.
				buttons[i][j].setSelected(i == j);
				buttons[i][j].addActionListener(this);
				group.add(buttons[i][j]);
			}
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
		// The 4×4 grid fills row by row: an empty corner, then the centred source headings, then
		// one left-aligned output label followed by its three buttons on each remaining row.
		setLayout(new GridLayout(4, 4, 10, 10));
		add(new JLabel());
		for (int i = 0; i < 3; i++) {
			add(labels[0][i]);
		}

		for (int i = 0; i < 3; i++) {
			add(labels[1][i]);
			for (int j = 0; j < 3; j++) {
				add(buttons[i][j]);
			}
		}
	}
	public void actionPerformed(ActionEvent e) {
		throwEvent();
	}
	class MapColorFilter extends RGBImageFilter {
		int[] colors = new int[3];
		int[] map = new int[3];
		MapColorFilter(int[] map) {
			// The map is copied, so this filter keeps its channel order even if a later getFilter
			// call builds a new map.
			for (int i = 0; i < 3; i++)
				this.map[i] = map[i];
			canFilterIndexColorModel = true;
		}
		/**
		 * For example, map {2, 1, 0} turns 0x123456 into 0x563412, swapping red and blue; alpha is
		 * kept. colors is a scratch array reused on each call.
		 */
		public int filterRGB(int x, int y, int rgb) {
			int alpha = rgb & 0xff000000;
			rgb &= 0x00ffffff;
			colors[0] = (rgb & 0x00ff0000) >> 16;
			colors[1] = (rgb & 0x0000ff00) >> 8;
			colors[2] = (rgb & 0x000000ff);
			return (alpha | colors[map[0]] << 16 | colors[map[1]] << 8 | colors[map[2]]);
		}
	}
}
