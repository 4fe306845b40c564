/*
 * Timer task that, on each tick, posts a UiDispatch built with this task and the value 30 to the
 * stored handler, so the work runs on that handler's thread instead of the Timer thread.
 */
package app.ai;

import android.os.Handler;

import java.util.TimerTask;

public final class AdRefreshTask extends TimerTask {
    public final AdManager manager;
    public final Handler handler;

    public AdRefreshTask(AdManager manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.post(new app.runnables.UiDispatch(this, 30));
    }
}
