// Stand-in for the User Messaging Platform's "show the loaded form" step (not served): with no form
// to show, the form counts as dismissed at once, without an error.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

public class zzbi implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {

    private final ConsentForm.OnConsentFormDismissedListener dismissedListener;

    public zzbi(Activity activity, ConsentForm.OnConsentFormDismissedListener dismissedListener) {
        this.dismissedListener = dismissedListener;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        dismissedListener.a(null);
    }
}
