import java.awt.image.Kernel;

/**
 * Detects edges with a 3 by 3 Laplacian: flat areas give 0, steps between colours do not.
 */
class EdgeFactory extends ConvolveFactory {
	String getFilterName() {
		return "Détection de contours";
	}
	Kernel getKernel() {
		// The weights sum to 0, so a flat area gives 0 in every channel.
		return new Kernel(3, 3, new float[] { 0, -1, 0, -1, 4, -1, 0, -1, 0 });
	}
}
