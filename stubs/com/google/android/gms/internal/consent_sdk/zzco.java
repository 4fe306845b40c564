// Stand-in for the User Messaging Platform's internal main-thread check (not served).
package com.google.android.gms.internal.consent_sdk;

public class zzco {

    public static void zza() {
    }
}
