// Stand-in for Google Mobile Ads' LoadAdError (not served): why a load ended without an ad.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
