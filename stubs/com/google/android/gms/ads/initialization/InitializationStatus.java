// Stand-in for Google Mobile Ads' InitializationStatus (not served): no adapter to report on.
package com.google.android.gms.ads.initialization;

/**
 * A memberless class here; Google Mobile Ads' InitializationStatus is an interface with
 * getAdapterStatusMap().
 */
public class InitializationStatus {
}
