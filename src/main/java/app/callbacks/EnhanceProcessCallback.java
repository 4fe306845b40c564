package app.callbacks;

import android.graphics.Bitmap;

import com.talrovan.magiceraser.activities.EnhanceActivity;

import java.net.HttpURLConnection;

import app.ui.dialog.ConnectionErrorDialog;

/**
 * Error handler for an enhance request. It keeps every argument of the request so the request can
 * be repeated unchanged.
 */
public final class EnhanceProcessCallback implements com.android.volley.Response.ErrorListener {
	public final EnhanceActivity activity;
	public final Bitmap bitmap;
	public final String prompt;
	public final boolean withMask;
	public final boolean withBorder;
	public final boolean withDenoise;

	public EnhanceProcessCallback(
			Bitmap bitmap,
			EnhanceActivity activity,
			String prompt,
			boolean withMask,
			boolean withBorder,
			boolean withDenoise) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.withMask = withMask;
		this.withBorder = withBorder;
		this.withDenoise = withDenoise;
		this.prompt = prompt;
	}

	@Override
	public final void onErrorResponse(com.android.volley.VolleyError error) {
		// A 400 response uploads the image again; any other error offers a retry dialog.
		if (error.networkResponse != null && error.networkResponse.statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
			// Each 400 triggers another upload from here without the prompt. The loading state is
			// left on.
			this.activity.uploadImage(this.bitmap, this.withMask, this.withBorder, this.withDenoise);
		} else {
			this.activity.stopLoading();
			// No dialog is shown on a finishing activity, since its window may already be gone.
			if (!this.activity.isFinishing()) {
				ConnectionErrorDialog dialog = new ConnectionErrorDialog(
						this.activity,
						new EnhanceDialogCallback(this.bitmap, this.activity, this.prompt, this.withMask, this.withBorder, this.withDenoise)
				);
				dialog.show();
			}
		}
	}
}
