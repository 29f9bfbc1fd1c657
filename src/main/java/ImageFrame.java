/*
 * Opens a separate window that only shows the current image. setImage sizes the panel to the
 * image's dimensions and repacks the window, so the window fits each new result, for example after
 * a resize filter. The image must already be loaded before setImage, because getWidth and
 * getHeight return -1 while the size is still unknown.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JFrame;
import javax.swing.JPanel;

class ImageFrame extends JFrame {
	Image image;
	JPanel imagePane = new ImagePane();
	public ImageFrame() {
		setTitle("Image");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setContentPane(imagePane);
	}
	public void setImage(Image image) {
		this.image = image;
		imagePane.setPreferredSize(new Dimension(image.getWidth(null), image
				.getHeight(null)));
		imagePane.revalidate();
		pack();
		repaint();
	}
	class ImagePane extends JPanel {
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			// Passing the panel as observer lets it repaint again if more image data arrives after
			// this paint.
			g.drawImage(image, 0, 0, this);
		}
	}
}
