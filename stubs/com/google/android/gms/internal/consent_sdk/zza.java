// Stand-in for the User Messaging Platform's internal entry point (UserMessagingPlatform's
// component holder; not served): zzb() is the consent information, zzc() the form loader.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public class zza {

    private static zza instance;

    private final zzj consentInformation = new zzj();
    private final zzbk formLoader = new zzbk();

    public static synchronized zza zza(Context context) {
        if (instance == null) {
            instance = new zza();
        }
        return instance;
    }

    public zzj zzb() {
        return consentInformation;
    }

    public zzbk zzc() {
        return formLoader;
    }
}
