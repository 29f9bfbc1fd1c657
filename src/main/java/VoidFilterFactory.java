/*
 * Provides the identity entry: it has no controls, never raises an event, and returns the same
 * VoidFilter instance on every call, which passes each pixel through unchanged.
 */
import java.awt.image.ImageFilter;
import java.awt.image.RGBImageFilter;

class VoidFilterFactory extends FilterFactory {
	private ImageFilter filter = new VoidFilter();
	String getFilterName() {
		return "Identité";
	}
	ImageFilter getFilter() {
		return filter;
	}
	class VoidFilter extends RGBImageFilter {
		public VoidFilter() {
			canFilterIndexColorModel = true;
		}
		public int filterRGB(int x, int y, int rgb) {
			return rgb;
		}
	}
}
