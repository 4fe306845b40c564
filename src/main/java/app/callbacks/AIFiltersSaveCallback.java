/*
 * Receives the result of saving the AI filters output. A failure shows the save error toast; a
 * success opens SaveActivity with the saved Uri under "data" and "AIFiltersActivity" as the caller
 * name.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import com.talrovan.magiceraser.activities.AIFiltersActivity;
import com.talrovan.magiceraser.activities.SaveActivity;

import app.fonts.ImageUtil;
import util.Toaster;
import v89.talrovan.magiceraser.R;

public final class AIFiltersSaveCallback implements ImageUtil.UriResultListener {
	public final AIFiltersActivity activity;

	public AIFiltersSaveCallback(AIFiltersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Exception e) {
		Toaster.showErrorToast(R.string.save_error);
	}

	@Override
	public final void onSuccess(Uri uri) {
		Intent intent = new Intent(activity, SaveActivity.class);
		intent.putExtra("data", uri);
		// SaveActivity's new-image button compares this caller name with known screens; it matches
		// none, so it takes the fallback counter value of 1.
		intent.putExtra("calling_activity", "AIFiltersActivity");
		activity.startActivity(intent);
	}
}
