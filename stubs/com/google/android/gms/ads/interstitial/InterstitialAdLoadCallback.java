// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (not served); onAdLoaded takes an
// Object, as the app's callbacks override it.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
