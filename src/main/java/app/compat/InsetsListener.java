package app.compat;

import android.view.View;

public interface InsetsListener {
    /**
     * Receives a view's insets and returns the insets that result.
     */
    InsetsWrapper onApplyInsets(View view, InsetsWrapper insets);
}
