// Stand-in for BlurView's RenderScriptBlur (below API 31) under its shrunk name (not served).
package ld;

import android.content.Context;

public class f implements a_2 {

    public f(Context context) {
    }
}
