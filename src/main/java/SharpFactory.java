import java.awt.image.Kernel;

/**
 * Sharpens with a 3 by 3 kernel: flat areas are unchanged, steps between colours get steeper.
 */
class SharpFactory extends ConvolveFactory {
	String getFilterName() {
		return "Accentuation";
	}
	Kernel getKernel() {
		// This is the identity plus the edge kernel; the weights sum to 1, so flat areas stay.
		return new Kernel(3, 3, new float[] { 0, -1, 0, -1, 5, -1, 0, -1, 0 });
	}
}
