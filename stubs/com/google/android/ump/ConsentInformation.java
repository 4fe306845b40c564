// Stand-in for the User Messaging Platform's ConsentInformation (user-messaging-platform, not
// served).
package com.google.android.ump;

/**
 * Only canRequestAds here; the platform's interface also declares requestConsentInfoUpdate,
 * getConsentStatus and reset.
 */
public interface ConsentInformation {

    boolean canRequestAds();

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(d8.e_2 formError);
    }
}
