// Stand-in for BlurView's BlurAlgorithm under the short name the code uses (not served).
package ld;

public interface a_2 {
}
