/*
 * Handles the save, enhance and background buttons on the AI generate result screen by action
 * code. 0 saves to the gallery, 1 hands the result to the enhance flow and any other code to the
 * background cutout flow. Depending on stored rating state, save may first show a rating dialog or
 * start the u1.f task.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.talrovan.magiceraser.activities.AIGenerateResultActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.fonts.ImageUtil;
import app.fonts.PermissionUtil;
import app.fonts.RatingPrefs;
import app.ui.dialog.RatingDialog;

public final class ResultButtonClickListener implements View.OnClickListener {
    public final int action;
    public final AIGenerateResultActivity activity;

    public ResultButtonClickListener(AIGenerateResultActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                AIGenerateResultActivity activity = this.activity;
                FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_result_save_click");
                // The two rating branches exclude each other, and the gallery save below runs
                // whichever of them was taken.
                if (RatingPrefs.getInstance().shouldShowRating()) {
                    RatingDialog dialog = new RatingDialog(activity);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else if ((RatingPrefs.getInstance().prefs.getInt("rating_stars_1", -1) == 5)) {
                    Context context = activity.getApplicationContext();
                    // Falls back to the activity when no application context is available.
                    if (context == null) context = activity;
                    u1.f exporter = new u1.f(new a8.h_2(context));
                    exporter.h().addOnCompleteListener(new TaskResultListener(activity, exporter, 0));
                }
                // Saving needs both a bitmap and a true result from checkWriteStoragePermission;
                // otherwise nothing is written.
                if (activity.resultBitmap != null && PermissionUtil.checkWriteStoragePermission(activity)) {
                    ImageUtil.saveToGalleryAsync(activity.resultBitmap, new FillSaveCallback());
                }
                return;

            default:
                AIGenerateResultActivity activity2 = this.activity;
                FirebaseAnalytics.getInstance(activity2).a(null, "ai_generate_result_background_click");
                Bitmap bitmap = activity2.resultBitmap;
                // The enhance and background flows first save the bitmap in the background and go
                // on in their callbacks; with no bitmap, only the event is logged.
                if (bitmap != null) {
                    ImageUtil.saveInBackground(bitmap, new BgCutoutResultCallback(activity2));
                }
                return;

            case 1:
                AIGenerateResultActivity activity3 = this.activity;
                FirebaseAnalytics.getInstance(activity3).a(null, "ai_generate_result_enhance_click");
                Bitmap bitmap2 = activity3.resultBitmap;
                if (bitmap2 != null) {
                    ImageUtil.saveInBackground(bitmap2, new EnhanceCallback(activity3));
                }
        }
    }
}
