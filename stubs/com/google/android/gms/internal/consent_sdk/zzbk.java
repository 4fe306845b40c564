// Stand-in for the User Messaging Platform's consent form loader (not served): there is no form to
// load, so the success listener gets none.
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.UserMessagingPlatform;

public class zzbk {

    public void zzb(UserMessagingPlatform.OnConsentFormLoadSuccessListener successListener,
                    UserMessagingPlatform.OnConsentFormLoadFailureListener failureListener) {
        successListener.onConsentFormLoadSuccess(null);
    }
}
