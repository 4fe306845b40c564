// Stand-in for BlurView's RenderEffectBlur (API 31 and above) under the short name the code uses (not served).
package ld;

public class e_2 implements a_2 {
}
