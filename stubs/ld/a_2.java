// Stand-in for BlurView's BlurAlgorithm under its shrunk name (not served).
package ld;

public interface a_2 {
}
