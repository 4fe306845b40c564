/*
 * Reacts to a failed upload on the AI filter screen: loading stops, and a connection error dialog
 * opens unless the activity is already finishing. The bitmap is kept so that retry uploads the
 * same image again, while cancel closes the screen.
 */
package app.callbacks;

import android.graphics.Bitmap;

import com.talrovan.magiceraser.activities.AIFiltersActivity;

import app.ui.dialog.ConnectionErrorDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class AIFiltersErrorCallback implements Response.ErrorListener, ConnectionErrorDialog.ResultCallback {

    public final AIFiltersActivity activity;
    public final Bitmap bitmap;

    public AIFiltersErrorCallback(AIFiltersActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        AIFiltersActivity activity = this.activity;
        activity.stopLoading();
        if (!activity.isFinishing()) {
            // A fresh callback with the same activity and bitmap answers the dialog, so retry
            // reuses the original image.
            ConnectionErrorDialog dialog = new ConnectionErrorDialog(activity, new AIFiltersErrorCallback(activity, bitmap));
            dialog.show();
        }
    }

    @Override
    public final void onResult(ConnectionErrorDialog.ErrorChoice choice) {
        AIFiltersActivity activity = this.activity;
        switch (choice) {
            case RETRY:
                activity.startLoading();
                activity.uploadImage(bitmap);
                break;
            case CANCEL:
                activity.finish();
                break;
        }
    }
}
