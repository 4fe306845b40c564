// Stand-in for BlurView's RenderEffectBlur (API 31 and above) under its shrunk name (not served).
package ld;

public class e_2 implements a_2 {
}
