/*
 * Adapts an androidx OnUnhandledKeyEventListenerCompat to the platform
 * View.OnUnhandledKeyEventListener, handing each unhandled key event and its view to the wrapped
 * handler and returning its boolean unchanged.
 */
package app.compat;

import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class UnhandledKeyListener implements View.OnUnhandledKeyEventListener {
    public final ViewCompat.OnUnhandledKeyEventListenerCompat callback;

    public UnhandledKeyListener(ViewCompat.OnUnhandledKeyEventListenerCompat keyHandler) {
        this.callback = keyHandler;
    }

    @Override
    public final boolean onUnhandledKeyEvent(View view, KeyEvent keyEvent) {
        return callback.onUnhandledKeyEvent(view, keyEvent);
    }
}
