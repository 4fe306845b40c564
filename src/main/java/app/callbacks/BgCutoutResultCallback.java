/*
 * Handles the outcome of saving an image from the AI generation result screen. On success it opens
 * the background cutout screen, passing the saved image's Uri under "data" and the caller's name
 * under "calling_activity". On an IOException it only shows a generic error toast.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import com.talrovan.magiceraser.activities.AIGenerateResultActivity;
import com.talrovan.magiceraser.activities.BGCutoutActivity;

import java.io.IOException;

import app.fonts.ImageUtil;
import util.Toaster;
import v89.talrovan.magiceraser.R;

public final class BgCutoutResultCallback implements ImageUtil.SaveListener {

    public final AIGenerateResultActivity activity;

    public BgCutoutResultCallback(AIGenerateResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Uri result) {
        Intent intent = new Intent(activity, BGCutoutActivity.class);
        intent.putExtra("data", result);
        intent.putExtra("calling_activity", "AIGenerateResultActivity");
        activity.startActivity(intent);
    }

    @Override
    public void onError(IOException e) {
        Toaster.showToast(R.string.something_went_wrong);
    }
}
