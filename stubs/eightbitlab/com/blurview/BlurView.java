// Stand-in for BlurView (com.github.Dimezis:BlurView, not served): a FrameLayout that lays out its
// children. The blur itself belongs to a renderer and is left out; a(root, algorithm) is the
// setupWith call, whose controller keeps the settings the code makes.
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // setupWith(rootView, algorithm)
    public ld.d_2 a(ViewGroup rootView, ld.a_2 algorithm) {
        return new ld.d_2();
    }
}
