// Stands in for appcompat's AppCompatDelegateImpl (package-private in the served appcompat).
package app.dialog;

import android.content.Context;
import android.view.Window;

public class CompatDelegateImpl extends CompatDelegate {
    public int themeResId;

    /**
     * Every argument is ignored; AppCompatDelegateImpl keeps the context, window and callback.
     */
    public CompatDelegateImpl(Context context, Window window, Object callback, Object host) {
    }
}
