// Stand-in for BlurView's RenderScriptBlur (below API 31) under the short name the code uses (not served).
package ld;

import android.content.Context;

public class f implements a_2 {

    public f(Context context) {
    }
}
