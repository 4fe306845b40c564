/*
 * Holds the process-wide ad state: the loaded interstitial and rewarded ads, whether a load is in
 * progress for each, and when an interstitial was last shown. initAds starts the Mobile Ads SDK
 * once, and only when BillingManager's subscription status is "unknown_subscription" or
 * "no_subscription"; AdsInitListener then starts the periodic refresh. The busy flags and ad
 * fields are shared with the load listeners, which reset them on failure. The clear methods drop a
 * held ad only when no load is running and the status is exactly "no_subscription".
 */
package app.ai;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.compat.AdCallback;

import util.Toaster;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdManager {
    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls still share
     * one instance.
     */
    public static AdManager instance;
    /**
     * Set before the subscription check, so a call made while the user is subscribed still marks
     * init as started and later calls return early without initializing.
     */
    public final AtomicBoolean initStarted = new AtomicBoolean(false);

    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    /**
     * True while an interstitial load is pending; InterstitialLoadListener clears it when the load
     * fails.
     */
    public boolean interstitialBusy;
    public boolean rewardedBusy;
    /**
     * Epoch milliseconds of the last interstitial showing, written by InterstitialContentCallback;
     * 0 means none has been shown yet.
     */
    public long lastShownTime = 0;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public final void initAds() {
        if (initStarted.getAndSet(true)) {
            return;
        }
        String subscriptionStatus = BillingManager.getInstance().subscriptionStatus.getValue();
        String unknown = "unknown_subscription";
        String noSub = "no_subscription";
        if (unknown.equals(subscriptionStatus) || noSub.equals(subscriptionStatus)) {
            Handler handler = new Handler(Looper.getMainLooper());
            Context context = Toaster.getAppContext();
            MobileAds.initialize(context, new AdsInitListener(this, handler));
        }
    }

    public final void loadRewardedAd() {
        // A held ad or a pending load makes a repeat call a no-op, so at most one rewarded load is
        // outstanding.
        if (rewardedBusy || rewardedAd != null) {
            return;
        }
        String subscriptionStatus = BillingManager.getInstance().subscriptionStatus.getValue();
        String unknown = "unknown_subscription";
        String noSub = "no_subscription";
        if (unknown.equals(subscriptionStatus) || noSub.equals(subscriptionStatus)) {
            // Set before the request is built so overlapping calls return early; the failure
            // callback below clears it together with the ad.
            rewardedBusy = true;
            new AdRequest.Builder().build();
            Toaster.getAppContext();
            new RewardedAdLoadCallback() {
                @Override
                public final void onAdLoaded(Object ad) {}

                @Override
                public final void onAdFailedToLoad(LoadAdError loadAdError) {
                    AdManager manager = AdManager.this;
                    manager.rewardedBusy = false;
                    manager.rewardedAd = null;
                }
            };
        }
    }

    public final void clearInterstitial(Activity activity) {
        // Does nothing while an interstitial load is in progress.
        if (interstitialBusy) {
            return;
        }
        BillingManager billingManager = BillingManager.getInstance();
        String subscriptionStatus = billingManager.subscriptionStatus.getValue();
        String noSub = "no_subscription";
        // Unlike initAds, "unknown_subscription" does not qualify here; only "no_subscription"
        // lets the held ad be dropped.
        if (!noSub.equals(subscriptionStatus)) {
            return;
        }
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            this.interstitialAd = null;
        }
    }

    public final void clearRewarded(Activity activity) {
        if (rewardedBusy) {
            return;
        }
        String subscriptionStatus = BillingManager.getInstance().subscriptionStatus.getValue();
        String noSub = "no_subscription";
        if (!noSub.equals(subscriptionStatus)) {
            return;
        }
        if (rewardedAd != null) {
            new AdCallback(6);
            rewardedAd = null;
        }
    }
}
