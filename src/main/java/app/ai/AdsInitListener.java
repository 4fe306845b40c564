/*
 * Completion listener for Mobile Ads initialization that starts a new Timer running AdRefreshTask
 * at once and then every 10,000 ms (10 s), passing along the main-looper handler that AdManager
 * supplied.
 */
package app.ai;

import android.os.Handler;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Timer;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public final AdManager manager;
    public final Handler handler;

    public AdsInitListener (AdManager manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        manager.getClass();
        new Timer().schedule(new AdRefreshTask(manager, handler), 0, 10000);
    }
}
