/*
 * Serves as the abstract base for convolution filters: a subclass supplies the Kernel, and this
 * panel lets the user choose how border pixels are treated. Two radio buttons in one group select
 * copy or zero fill, and each click raises throwEvent. getFilter wraps a ConvolveOp in a
 * BufferedImageFilter and rebuilds it on each call from getKernel and the selected edge mode.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImageFilter;
import java.awt.image.ColorModel;
import java.awt.image.ConvolveOp;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageFilter;
import java.awt.image.Kernel;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

abstract class ConvolveFactory extends FilterFactory implements ActionListener {
	JRadioButton noopButton = new JRadioButton();
	JRadioButton zeroButton = new JRadioButton();

	abstract Kernel getKernel();

	ImageFilter getFilter() {
		// With EDGE_NO_OP, border pixels where the kernel does not fit are copied unchanged; with
		// EDGE_ZERO_FILL they are set to zero. Copy is the default.
		int edgeCondition = ConvolveOp.EDGE_NO_OP;
		if (zeroButton.isSelected())
			edgeCondition = ConvolveOp.EDGE_ZERO_FILL;
		// No rendering hints are passed.
		ConvolveOp op = new ConvolveOp(getKernel(), edgeCondition, null);
		return new BufferedImageFilter(op) {
			// ConvolveOp convolves alpha too, where a kernel that sums to 0 makes every pixel
			// transparent, so pixels in the default model are read as opaque RGB.
			ColorModel rgb = new DirectColorModel(24, 0xff0000, 0xff00, 0xff);
			public void setColorModel(ColorModel model) {
				// The test is by reference, so only the shared default model instance is replaced,
				// and every other model passes through as given.
				super.setColorModel(model == ColorModel.getRGBdefault() ? rgb : model);
			}
			public void setPixels(int x, int y, int w, int h, ColorModel model, int[] pixels,
					int off, int scansize) {
				// The same swap is needed here as in setColorModel, so that the model announced
				// and the model of each pixel block match.
				super.setPixels(x, y, w, h, model == ColorModel.getRGBdefault() ? rgb : model,
						pixels, off, scansize);
			}
		};
	}
	ConvolveFactory() {
		// This selection matches the EDGE_NO_OP default in getFilter, so the first image and the
		// button state agree.
		noopButton.setSelected(true);

		// The group keeps exactly one of the two edge buttons selected.
		ButtonGroup group = new ButtonGroup();

		group.add(noopButton);
		group.add(zeroButton);

		noopButton.addActionListener(this);
		zeroButton.addActionListener(this);

		JPanel buttonPanel = new JPanel(new GridLayout(0, 1));

		buttonPanel.add(noopButton);
		buttonPanel.add(zeroButton);

		JPanel labelPanel = new JPanel(new GridLayout(0, 1));

		// The label rows sit in a separate grid beside the buttons, so their order must follow the
		// order in which the buttons were added.
		labelPanel.add(new JLabel("Copie", SwingConstants.LEFT));
		labelPanel.add(new JLabel("Mise à zéro", SwingConstants.LEFT));

		setLayout(new BorderLayout(10, 10));

		setBorder(BorderFactory.createTitledBorder("Action au bord"));

		add(labelPanel, BorderLayout.WEST);
		add(buttonPanel, BorderLayout.CENTER);
	}
	public void actionPerformed(ActionEvent evt) {
		throwEvent();
	}
}
