/*
 * Logs a failed consent info update as a warning under the HomeActivity tag.
 */
package compat;

import android.util.Log;

import com.google.android.ump.ConsentInformation;

/**
 * Failure listener of HomeActivity's consent info update. Only kind 4 is used; the error is logged
 * the way HomeAdsCallback logs a consent form error, and ads are not started.
 */
public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;

    public ConsentCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onConsentInfoUpdateFailure(d8.e_2 error) {
        // Formats the error's a and b fields as a colon-separated pair; a null field prints as
        // null.
        Log.w("HomeActivity", String.format("%s: %s", error.a, error.b));
    }
}
