/*
 * Opens the edit screen with the saved image's Uri, naming this activity as the caller, once a
 * save succeeds. A save failure shows an error toast instead.
 */
package com.talrovan.magiceraser.activities;

import android.content.Intent;
import android.net.Uri;

import app.fonts.ImageUtil;

import java.io.IOException;

import util.Toaster;
import v89.talrovan.magiceraser.R;

public final class EditLaunchCallback implements ImageUtil.SaveListener {

    public final AIFillActivity activity;

    public EditLaunchCallback(AIFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Uri uri) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("data", uri);
        // Tells the edit screen which activity opened it.
        intent.putExtra("calling_activity", "AIFillActivity");
        activity.startActivity(intent);
    }

    @Override
    public final void onError(IOException e) {
        Toaster.showErrorToast(R.string.save_error);
    }
}
