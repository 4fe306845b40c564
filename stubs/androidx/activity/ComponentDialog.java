// Stands in for androidx.activity.ComponentDialog (activity 1.5 or later; the served activity 1.2.4 lacks it).
package androidx.activity;

import android.app.Dialog;
import android.content.Context;

/**
 * Unlike androidx's ComponentDialog, this one has no lifecycle and no OnBackPressedDispatcher.
 */
public class ComponentDialog extends Dialog {
    public ComponentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
