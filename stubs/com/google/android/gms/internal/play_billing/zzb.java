// Stand-in for Play Billing's internal logger (not served).
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zzb {

    // The billing result carried by a proxy activity's result intent (response code and debug
    // message); a missing intent reads as an error.
    public static com.android.billingclient.api.BillingResult zze(android.content.Intent intent, String tag) {
        if (intent == null) {
            zzk(tag, "Got null intent!");
            return new com.android.billingclient.api.BillingResult(6, "An internal error occurred.");
        }
        android.os.Bundle extras = intent.getExtras();
        if (extras == null) {
            return new com.android.billingclient.api.BillingResult(6, "An internal error occurred.");
        }
        return new com.android.billingclient.api.BillingResult(extras.getInt("RESPONSE_CODE", 6), extras.getString("DEBUG_MESSAGE", ""));
    }

    // A warning line under the given tag.
    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }
}
