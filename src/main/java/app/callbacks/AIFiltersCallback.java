/*
 * Handles Volley replies for the AI filter screen and the user's answer in its connection error
 * dialog. Mode 0 takes a preview reply: the returned bitmap becomes the current result and is
 * shown, loading stops and the request count goes up. Any other mode takes an upload reply, stores
 * its image id in the activity's prompt field and then requests the filter for the current
 * result's id. The upload therefore has to finish before filtering starts.
 */
package app.callbacks;

import android.graphics.Bitmap;

import com.talrovan.magiceraser.activities.AIFiltersActivity;

import app.ui.dialog.ConnectionErrorDialog;
import models.UploadResult;
import models.PreviewResult;
import com.android.volley.Response;

public final class AIFiltersCallback implements Response.Listener, ConnectionErrorDialog.ResultCallback {

    /**
     * Chooses the reply type onResponse casts to, so a reply of the other type throws
     * ClassCastException.
     */
    public final int mode;
    public final AIFiltersActivity activity;

    public AIFiltersCallback(AIFiltersActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object p) {
        switch (mode) {
            case 0: {
                AIFiltersActivity activity = this.activity;
                PreviewResult result = (PreviewResult) p;
                Bitmap bitmap = result.bitmap;
                activity.currentResult.resultBitmap = bitmap;
                activity.resultImage.setImageBitmap(bitmap);
                activity.stopLoading();
                activity.requestCount++;
                return;
            }
            default: {
                AIFiltersActivity activity = this.activity;
                UploadResult result = (UploadResult) p;
                activity.prompt = result.imageId;
                activity.requestAiFilter(activity.currentResult.id);
                return;
            }
        }
    }

    @Override
    public final void onResult(ConnectionErrorDialog.ErrorChoice choice) {
        AIFiltersActivity activity = this.activity;
        switch (choice) {
            case RETRY:
                activity.startLoading();
                activity.requestAiFilter(activity.currentResult.id);
                break;
            case CANCEL:
                activity.finish();
                break;
        }
    }
}
