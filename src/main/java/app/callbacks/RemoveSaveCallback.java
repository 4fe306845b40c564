/*
 * Finishes a save from the remove screen. On failure it only shows a save error toast. On success
 * it hides the save label and opens the save screen with the uri under "data" and "RemoveActivity"
 * as the calling activity.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrovan.magiceraser.activities.RemoveActivity;
import com.talrovan.magiceraser.activities.SaveActivity;

import app.fonts.ImageUtil;
import util.Toaster;
import v89.talrovan.magiceraser.R;

public final class RemoveSaveCallback implements ImageUtil.UriResultListener {

    public final RemoveActivity activity;

    public RemoveSaveCallback(RemoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
        Toaster.showErrorToast(R.string.save_error);
    }

    @Override
    public final void onSuccess(Uri uri) {
        RemoveActivity activity = this.activity;
        activity.saveText.setVisibility(View.GONE);
        Intent intent = new Intent(activity, SaveActivity.class);
        intent.putExtra("data", uri);
        // The remove screen always sends this fixed caller name, whereas the edit screen passes on
        // the extra it received.
        intent.putExtra("calling_activity", "RemoveActivity");
        activity.startActivity(intent);
    }

}
