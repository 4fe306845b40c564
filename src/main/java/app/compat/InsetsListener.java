/*
 * Callback given a view and its window insets, returning the insets to use.
 */
package app.compat;

import android.view.View;

public interface InsetsListener {
    androidx.core.view.WindowInsetsCompat onApplyInsets(View view, androidx.core.view.WindowInsetsCompat insets);
}
