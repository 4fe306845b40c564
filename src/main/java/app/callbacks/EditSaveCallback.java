/*
 * Finishes a save from the edit screen. On success it opens the save screen with the saved image's
 * uri under "data". It also passes on the "calling_activity" extra the edit screen was started
 * with, so the save screen learns the original caller.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.SaveActivity;

import app.fonts.ImageUtil;
import util.Toaster;
import v89.talrovan.magiceraser.R;

public final class EditSaveCallback implements ImageUtil.UriResultListener {

    public final EditActivity activity;

    public EditSaveCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
        // A failed save is told to the user, and the picture the save click covered shows again.
        Toaster.showErrorToast(R.string.save_error);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.gpuImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSuccess(Uri uri) {
        // This is null if the edit screen was started without that extra, and the null is then put
        // into the new intent.
        String callers = activity.getIntent().getStringExtra("calling_activity");
        Intent intent = new Intent(activity, SaveActivity.class);
        intent.putExtra("data", uri);
        intent.putExtra("calling_activity", callers);
        activity.startActivity(intent);
    }

}
