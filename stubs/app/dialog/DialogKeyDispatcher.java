// Stands in for AppCompatDialog's KeyEventDispatcher.Component lambda.
package app.dialog;

import android.view.KeyEvent;

import androidx.core.view.KeyEventDispatcher;

public final class DialogKeyDispatcher implements KeyEventDispatcher.Component {
    public final ThemedDialog dialog;

    public DialogKeyDispatcher(ThemedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        return dialog.superDispatchKeyEvent(event);
    }
}
