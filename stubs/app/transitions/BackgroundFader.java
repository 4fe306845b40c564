// Stand-in for a short-named class of unknown origin (library or app) that only AnimationUpdateListener's
// kind 2 uses and nothing builds: a background drawable whose alpha follows a fade, and the fade's
// current fraction.
package app.transitions;

import android.graphics.drawable.Drawable;

public class BackgroundFader {
    public Drawable background;
    public float fadeFraction;
}
