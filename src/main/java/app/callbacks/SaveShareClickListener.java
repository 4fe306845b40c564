/*
 * Runs one save-screen action per instance. Two actions start a tool on activity.imageUri above a
 * cleared-top HomeActivity. Two share the image to one named package when that package can be
 * launched, and one offers the system chooser to any image receiver. Each targeted share passes a
 * Bundle with a "share_to" value together with the "saved_home_click" name.
 */
package app.callbacks;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.talrovan.magiceraser.activities.EnhanceActivity;
import com.talrovan.magiceraser.activities.ExpandActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.SaveActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import util.Toaster;

import v89.talrovan.magiceraser.R;

public final class SaveShareClickListener implements View.OnClickListener {
	public final SaveActivity activity;
	public final int action;

	public SaveShareClickListener(SaveActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (this.action) {
			case 0: {
				FirebaseAnalytics.getInstance(activity).a(null, "saved_expand_img_click");
				Intent homeIntent = new Intent(activity, HomeActivity.class);
				// With CLEAR_TOP, activities above an existing home are finished, so the expand
				// screen opens directly above home.
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(homeIntent);
				Intent expandIntent = new Intent(activity, ExpandActivity.class);
				expandIntent.putExtra("data", activity.imageUri);
				activity.startActivity(expandIntent);
				break;
			}
			case 1: {
				Bundle facebookBundle = new Bundle();
				facebookBundle.putString("share_to", "facebook");
				FirebaseAnalytics.getInstance(activity).a(facebookBundle, "saved_home_click");
				PackageManager fbPm = activity.getPackageManager();
				// A null launch intent means the package cannot be launched, so a not-installed
				// toast is shown instead.
				if (fbPm.getLaunchIntentForPackage("com.facebook.katana") != null) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					shareIntent.putExtra(Intent.EXTRA_STREAM, activity.imageUri);
					// Grants the target app read access to the content Uri; without it, the
					// receiving app may be unable to open the image.
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.setPackage("com.facebook.katana");
					activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_image)));
				} else {
					Toaster.showToast(R.string.facebook_not_installed);
				}
				break;
			}
			case 2: {
				Bundle twitterBundle = new Bundle();
				twitterBundle.putString("share_to", "twitter");
				FirebaseAnalytics.getInstance(activity).a(twitterBundle, "saved_home_click");
				PackageManager twPm = activity.getPackageManager();
				if (twPm.getLaunchIntentForPackage("com.twitter.android") != null) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					shareIntent.putExtra(Intent.EXTRA_STREAM, activity.imageUri);
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.setPackage("com.twitter.android");
					activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_image)));
				} else {
					Toaster.showToast(R.string.twitter_not_installed);
				}
				break;
			}
			case 3: {
				// Unlike the other share cases, this one names no package, checks nothing and
				// sends no Bundle, so any app that accepts image/jpeg can appear in the chooser.
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				shareIntent.putExtra(Intent.EXTRA_STREAM, activity.imageUri);
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_image)));
				break;
			}
			default:
				FirebaseAnalytics.getInstance(activity).a(null, "saved_enhance_quality_click");
				// The same home-then-tool sequence as the expand case, opening EnhanceActivity
				// with the Uri under "data".
				Intent enhancerHome = new Intent(activity, HomeActivity.class);
				enhancerHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(enhancerHome);
				Intent enhanceIntent = new Intent(activity, EnhanceActivity.class);
				enhanceIntent.putExtra("data", activity.imageUri);
				activity.startActivity(enhanceIntent);
				break;
		}
	}

}
