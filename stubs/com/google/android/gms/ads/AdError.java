// Stand-in for Google Mobile Ads' AdError (not served).
package com.google.android.gms.ads;

/**
 * No code, domain or message here, unlike Google Mobile Ads' AdError.
 */
public class AdError {
}
