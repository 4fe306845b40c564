// Stand-in for Google Mobile Ads' RewardedAdLoadCallback (not served); onAdLoaded takes an Object,
// as the app's callbacks override it.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
