// Stand-in for Google Mobile Ads' InterstitialAd (not served): no ad is ever loaded.
package com.google.android.gms.ads.interstitial;

/**
 * No load, show or callback setter, unlike Google Mobile Ads' InterstitialAd.
 */
public abstract class InterstitialAd {
}
