// Stand-in for the User Messaging Platform's form-loading listeners (not served).
package com.google.android.ump;

/**
 * No static methods here, unlike the platform's class, which offers getConsentInformation and
 * loadConsentForm.
 */
public final class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(d8.e_2 formError);
    }
}
