// Stand-in for BlurView's blur controller (PreDrawBlurController) under the short name the code uses (not
// served): it keeps the settings the code makes, l the frame-clear drawable and a the blur radius;
// nothing is blurred.
package ld;

import android.graphics.drawable.Drawable;

public class d_2 {
    public Drawable l;
    public float a;
}
