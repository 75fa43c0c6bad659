/* Stand-in for eightbitlab.com.blurview.BlurAlgorithm (com.eightbitlab:blurview 1.4.0, not served here). */
package eightbitlab.com.blurview;

/**
 * Empty here; the library's interface declares the blur and destroy methods.
 */
public interface BlurAlgorithm {
}
