// Stand-in for Google Mobile Ads' RewardedAd (not served): no ad is ever loaded.
package com.google.android.gms.ads.rewarded;

/**
 * No load, show or callback setter, unlike Google Mobile Ads' RewardedAd.
 */
public abstract class RewardedAd {
}
