package app.callbacks;

import android.graphics.Bitmap;

import com.talrovan.magiceraser.activities.EnhanceActivity;

import app.ui.dialog.ConnectionErrorDialog;

/**
 * Acts on the user's choice in the connection error dialog after a failed enhance. Retry repeats
 * the request with the stored arguments.
 */
public final class EnhanceDialogCallback implements ConnectionErrorDialog.ResultCallback {
	public final EnhanceActivity activity;
	public final Bitmap bitmap;
	public final String prompt;
	public final boolean withMask;
	public final boolean withBorder;
	public final boolean withDenoise;

	public EnhanceDialogCallback(
			Bitmap bitmap,
			EnhanceActivity activity,
			String prompt,
			boolean withMask,
			boolean withBorder,
			boolean withDenoise) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.prompt = prompt;
		this.withMask = withMask;
		this.withBorder = withBorder;
		this.withDenoise = withDenoise;
	}

	@Override
	public final void onResult(ConnectionErrorDialog.ErrorChoice choice) {
		switch(choice) {
			case RETRY:
				// Loading is restarted because the error path stopped it before showing the
				// dialog.
				this.activity.startLoading();
				this.activity.upscaleImage(this.bitmap, this.prompt, this.withMask, this.withBorder, this.withDenoise);
				break;
			// Cancel closes the enhance screen. Any other choice does nothing.
			case CANCEL:
				this.activity.finish();
		}

	}
}
