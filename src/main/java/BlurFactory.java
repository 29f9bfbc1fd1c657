import java.awt.image.Kernel;

/**
 * Blurs with a 3 by 3 mean: each pixel becomes the average of its neighbourhood.
 */
class BlurFactory extends ConvolveFactory {
	String getFilterName() {
		return "Flou";
	}
	Kernel getKernel() {
		// The nine weights sum to 1, so nine pixels of 90 still give 90.
		float[] k = new float[9];
		for (int i = 0; i < 9; i++)
			k[i] = 1f / 9f;
		return new Kernel(3, 3, k);
	}
}
