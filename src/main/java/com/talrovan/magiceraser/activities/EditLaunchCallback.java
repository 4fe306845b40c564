package com.talrovan.magiceraser.activities;

import android.content.Intent;
import android.net.Uri;

import app.fonts.ImageUtil;

import java.io.IOException;

/**
 * Opens the editor on a saved file's Uri and tags "AIFillActivity" as the caller.
 */
public final class EditLaunchCallback implements ImageUtil.SaveListener {

    public final AIFillActivity activity;

    public EditLaunchCallback(AIFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Uri uri) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("data", uri);
        intent.putExtra("calling_activity", "AIFillActivity");
        activity.startActivity(intent);
    }

    @Override
    public final void onError(IOException e) {
        // The IOException is wrapped unchecked to fit the callback signature.
        throw new IllegalArgumentException("Unable to create file.", e);
    }
}
