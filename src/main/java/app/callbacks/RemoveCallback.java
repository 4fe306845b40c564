/*
 * Handles the two outcomes of an ImageUtil save: on success the resulting Uri is passed on to
 * RemoveActivity, and on an IOException only a toast is shown, with the exception neither logged
 * nor rethrown.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import com.talrovan.magiceraser.activities.AIGenerateResultActivity;
import com.talrovan.magiceraser.activities.RemoveActivity;

import java.io.IOException;

import app.fonts.ImageUtil;
import util.Toaster;
import v89.talrovan.magiceraser.R;

///////////////////////////////////////////////////////////////////////////////
// REMOVE CALLBACK (AIGENERATERESULTACTIVITY)
// Receives the URI of the saved image and opens RemoveActivity with it;
// on failure shows a generic error toast.
///////////////////////////////////////////////////////////////////////////////

public final class RemoveCallback implements ImageUtil.SaveListener {

    /**
     * Used both as the Intent's source context and as the launcher, so it must be non-null by the
     * time a save completes.
     */
    public final AIGenerateResultActivity activity;

    public RemoveCallback(AIGenerateResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Uri uri) {
        Intent intent = new Intent(activity, RemoveActivity.class);
        // The Uri and a fixed caller name travel as extras keyed "data" and "calling_activity".
        intent.putExtra("data", uri);
        intent.putExtra(
                "calling_activity",
                "AIGenerateResultActivity");

        activity.startActivity(intent);
    }

    @Override
    public void onError(IOException e) {
        // The exception's details are ignored; the user sees the same string resource for every
        // failure.
        Toaster.show(R.string.something_went_wrong);
    }
}
