package app.compat;

import android.view.KeyEvent;
import android.view.View;

public final class UnhandledKeyListener implements View.OnUnhandledKeyEventListener {
    public final ViewHelper.KeyHandler callback;

    public UnhandledKeyListener(ViewHelper.KeyHandler keyHandler) {
        this.callback = keyHandler;
    }

    @Override
    public final boolean onUnhandledKeyEvent(View view, KeyEvent keyEvent) {
        // The view and event are ignored; only the handler's result decides whether the key counts
        // as handled.
        return callback.onUnhandledKey();
    }
}
