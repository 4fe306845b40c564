/*
 * Handles a callback that may carry an error: it logs the error's two fields when one is given,
 * then starts ads if consent allows it.
 */
package app.callbacks;

import android.util.Log;

import com.talrovan.magiceraser.activities.HomeActivity;

import app.ai.AdManager;

public final class HomeAdsCallback implements d8.b_2.a_2 {
    public final HomeActivity activity;

    public HomeAdsCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(d8.e_2 error) {
        HomeActivity activity = this.activity;
        if (error != null) {
            Log.w("HomeActivity", String.format("%s: %s", error.a, error.b));
        }

        // This runs even after an error was logged, so ads start whenever canRequestAds is true.
        if (activity.consentInformation.canRequestAds()) {
            AdManager.getInstance().initAds();
        }
    }
}
