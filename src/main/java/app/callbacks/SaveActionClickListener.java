/*
 * Runs one save-screen action per instance, chosen by the action code. The tool buttons start
 * HomeActivity with FLAG_ACTIVITY_CLEAR_TOP and then the tool with activity.imageUri under "data",
 * which leaves the task as home followed by the tool. The new-image button sets the shared
 * DefaultCounter value from the caller name before opening the gallery. The share buttons send the
 * image to one named package, or show a toast when it cannot be launched.
 */
package app.callbacks;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.RemoveActivity;
import com.talrovan.magiceraser.activities.SaveActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.fonts.DefaultCounter;
import app.fonts.PermissionUtil;
import util.Toaster;

import v89.talrovan.magiceraser.R;

public final class SaveActionClickListener implements View.OnClickListener {
	public final int action;
	public final SaveActivity activity;
	public SaveActionClickListener(SaveActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0: {
				FirebaseAnalytics.getInstance(activity).a(null, "saved_remove_bg_click");
				Intent homeIntent = new Intent(activity, HomeActivity.class);
				// CLEAR_TOP finishes any activities above an existing HomeActivity in the task, so
				// the tool started next sits directly above home.
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(homeIntent);
				Intent bgCutoutIntent = new Intent(activity, BGCutoutActivity.class);
				bgCutoutIntent.putExtra("data", activity.imageUri);
				activity.startActivity(bgCutoutIntent);
				break;
			}
			case 1: {
				FirebaseAnalytics.getInstance(activity).a(null, "saved_new_image_click");
				Intent intent = activity.getIntent();
				// Caller name put in SaveActivity's intent by the screen that opened it; it may be
				// absent.
				String caller = intent.getStringExtra("calling_activity");

				DefaultCounter counter;
				// Maps the caller to a counter value: RemoveActivity gives 2, BGEditActivity 3,
				// EnhanceActivity 4, and anything else 1. Example: the AI filters screen passes
				// "AIFiltersActivity", which matches none, so the value is 1. A missing extra also
				// gives 1, because equals is called on the literal.
				if ("RemoveActivity".equals(caller)) {
					counter = DefaultCounter.getInstance();
					counter.value = 2;
				} else if ("EnhanceActivity".equals(caller)) {
					counter = DefaultCounter.getInstance();
					counter.value = 4;
				} else if ("BGEditActivity".equals(caller)) {
					counter = DefaultCounter.getInstance();
					counter.value = 3;
				} else {
					counter = DefaultCounter.getInstance();
					counter.value = 1;
				}

				// The counter is set before this check, so it changes even when the gallery is not
				// opened.
				if (PermissionUtil.checkReadStoragePermission(activity)) {
					Intent galleryIntent = new Intent(activity, GalleryActivity.class);
					// Started through the activity's launcher, so the gallery's result comes back
					// to that launcher's callback.
					activity.galleryLauncher.launch(galleryIntent);
				}
				break;
			}
			case 2:
				Intent homeIntent = new Intent(activity, HomeActivity.class);
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				Intent billingIntent = new Intent(activity, BillingActivity.class);

				// Home is started first, so the billing screen opens on top of it.
				activity.startActivity(homeIntent);
				activity.startActivity(billingIntent);
				break;
			case 3: {
				Bundle bundle = new Bundle();
				bundle.putString("share_to", "instagram");
				FirebaseAnalytics.getInstance(activity).a(bundle, "saved_home_click");
				PackageManager pm = activity.getPackageManager();
				// getLaunchIntentForPackage returns null when the package is not installed or has
				// no launcher entry, and both cases are treated as not installed.
				if (pm.getLaunchIntentForPackage("com.instagram.android") != null) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					shareIntent.putExtra(Intent.EXTRA_STREAM, activity.imageUri);
					// Lets the receiving app read the content Uri without holding a storage
					// permission of its own.
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// Limits the send to that one package.
					shareIntent.setPackage("com.instagram.android");
					activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_image)));
				} else {
					Toaster.showToast(R.string.instagram_not_installed);
				}
				break;
			}
			case 4: {
				Bundle bundle = new Bundle();
				bundle.putString("share_to", "tiktok");
				FirebaseAnalytics.getInstance(activity).a(bundle, "saved_home_click");
				PackageManager pm = activity.getPackageManager();
				if (pm.getLaunchIntentForPackage("com.ss.android.ugc.trill") != null) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					shareIntent.putExtra(Intent.EXTRA_STREAM, activity.imageUri);
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.setPackage("com.ss.android.ugc.trill");
					activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_image)));
				} else {
					Toaster.showToast(R.string.tiktok_not_installed);
				}
				break;
			}
			default:
				FirebaseAnalytics.getInstance(activity).a(null, "saved_remove_objects_click");
				Intent removeHome = new Intent(activity, HomeActivity.class);
				removeHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(removeHome);
				Intent removeIntent = new Intent(activity, RemoveActivity.class);
				removeIntent.putExtra("data", activity.imageUri);
				activity.startActivity(removeIntent);
				break;
		}
	}
}
