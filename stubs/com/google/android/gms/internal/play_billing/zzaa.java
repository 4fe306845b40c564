// Stand-in for Play Billing's internal precondition check (not served).
package com.google.android.gms.internal.play_billing;

public final class zzaa {

    // checkNotNull(reference, message)
    public static void zzc(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }
}
