// Stand-in for the User Messaging Platform's ConsentInformation implementation (not served): every
// update succeeds, no consent form is required and ads may be requested.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

public class zzj implements ConsentInformation {

    public void requestConsentInfoUpdate(Activity activity, d8.d_2 params,
                                         ConsentInformation.OnConsentInfoUpdateSuccessListener successListener,
                                         ConsentInformation.OnConsentInfoUpdateFailureListener failureListener) {
        activity.runOnUiThread(successListener::onConsentInfoUpdateSuccess);
    }

    @Override
    public boolean canRequestAds() {
        return true;
    }
}
