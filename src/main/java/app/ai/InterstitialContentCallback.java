/*
 * Full-screen content callback for interstitials that records, in the AdManager behind its load
 * listener, the time an ad was shown; dismissal and show failure do nothing.
 */
package app.ai;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialContentCallback extends FullScreenContentCallback {
    public final InterstitialLoadListener listener;

    public InterstitialContentCallback(InterstitialLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {

    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError p0) {
        // Intentionally empty
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Sets the timestamp as epoch milliseconds.
        listener.manager.lastShownTime = System.currentTimeMillis();
    }
}
