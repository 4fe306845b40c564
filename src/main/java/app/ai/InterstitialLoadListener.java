/*
 * Interstitial load callback tied to an AdManager; a successful load changes nothing here, while a
 * failure clears the busy flag and the held ad so a new load can start.
 */
package app.ai;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadListener extends InterstitialAdLoadCallback {
    public final AdManager manager;

    public InterstitialLoadListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded(Object ad) {}

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        manager.interstitialBusy = false;
        manager.interstitialAd = null;
    }
}
