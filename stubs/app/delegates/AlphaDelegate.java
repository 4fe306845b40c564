// Stand-in for a short-named class of unknown origin (library or app) that only AnimationUpdateListener's
// default kind uses and nothing builds: the view whose alpha an animation drives.
package app.delegates;

import android.view.View;

public class AlphaDelegate {
    public View view;
}
