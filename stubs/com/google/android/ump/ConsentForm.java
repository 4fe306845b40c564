// Stand-in for the User Messaging Platform's ConsentForm (not served); the dismissed listener's
// method is a(FormError), as the app calls it.
package com.google.android.ump;

/**
 * No show method here, unlike the User Messaging Platform's ConsentForm.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void a(d8.e_2 formError);
    }
}
