/*
 * Routes six MenuActivity menu actions through one click listener class, chosen by mode. Mode 0
 * opens billing, 1 shares the Android store link, 2 shows the rating dialog and 3 opens the
 * privacy screen. Mode 4 opens a video channel, and any other value opens a photo profile. The
 * share branch builds a text SEND intent that names the calling package and activity, then wraps
 * it in a chooser. The two profile branches try the native app package first and fall back to a
 * VIEW intent with no package; they do nothing when neither resolves.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.MenuActivity;
import com.talrovan.magiceraser.activities.PrivacyActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.dialog.RatingDialog;

import v89.talrovan.magiceraser.R;

public final class MenuShareClickListener implements View.OnClickListener {
    public final int mode;
    public final MenuActivity activity;

    public MenuShareClickListener(MenuActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                MenuActivity menuActivity = activity;
                menuActivity.getClass();
                menuActivity.startActivity(new Intent(menuActivity, BillingActivity.class));
                break;
            case 1:
                MenuActivity menuActivity2 = activity;
                menuActivity2.getClass();
                FirebaseAnalytics.getInstance(menuActivity2).a(null, "setting_share_android_app_click");
                // The calling package goes under both the androidx and the older support-library
                // key, so a receiver that reads either key finds it.
                Intent data = new Intent().setAction("android.intent.action.SEND").putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", menuActivity2.getPackageName()).putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", menuActivity2.getPackageName()).addFlags(524288);
                // Walk the context wrappers to find the hosting Activity
                Context context = menuActivity2;
                while (true) {
                    if (!(context instanceof ContextWrapper)) {
                        context = null;
                        break;
                    } else if (context instanceof Activity) {
                        break;
                    } else {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                }
                Activity callingActivity = (Activity) context;
                if (callingActivity != null) {
                    ComponentName componentName = callingActivity.getComponentName();
                    data.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName).putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                }
                data.setType("text/plain");
                CharSequence text = menuActivity2.getText(R.string.share_android_app);
                // The shared text is the store listing link, built from this app's package name.
                data.putExtra("android.intent.extra.TEXT", (CharSequence) ("https://play.google.com/store/apps/details?id=" + menuActivity2.getPackageName())).setAction("android.intent.action.SEND");
                // The stream extra and the clip data are removed and bit 0 of the flags is masked
                // off, so the intent carries only plain text.
                data.removeExtra("android.intent.extra.STREAM");
                data.setClipData(null);
                data.setFlags(data.getFlags() & -2);
                // The chooser title comes from the share_android_app string.
                menuActivity2.startActivity(Intent.createChooser(data, text));
                break;
            case 2:
                MenuActivity menuActivity3 = activity;
                menuActivity3.getClass();
                FirebaseAnalytics.getInstance(menuActivity3).a(null, "setting_rate_click");
                new RatingDialog(menuActivity3).show();
                break;
            case 3:
                MenuActivity menuActivity4 = activity;
                menuActivity4.getClass();
                FirebaseAnalytics.getInstance(menuActivity4).a(null, "setting_policy_click");
                menuActivity4.startActivity(new Intent(menuActivity4, PrivacyActivity.class));
                break;
            case 4:
                MenuActivity menuActivity5 = activity;
                menuActivity5.getClass();
                Uri parse = Uri.parse("https://youtube.com/@examplechannel");
                // Prefer the native app, otherwise fall back to any viewer
                Intent intent = new Intent("android.intent.action.VIEW", parse).setPackage("com.google.android.youtube").addFlags(1208483840);
                // If nothing handles the intent bound to the app package, the same link is retried
                // without a package. When that fails too, the click ends silently.
                if (intent.resolveActivity(menuActivity5.getPackageManager()) == null) {
                    intent = new Intent("android.intent.action.VIEW", parse);
                    if (intent.resolveActivity(menuActivity5.getPackageManager()) == null) {
                        return;
                    }
                }
                menuActivity5.startActivity(intent);
                break;
            default:
                MenuActivity menuActivity6 = activity;
                menuActivity6.getClass();
                Uri parse2 = Uri.parse("http://instagram.com/_u/exampleprofile");
                Intent intent2 = new Intent("android.intent.action.VIEW", parse2).setPackage("com.instagram.android").addFlags(1208483840);
                // Unlike the video branch, this fallback uses a different web link instead of the
                // same URI without a package.
                if (intent2.resolveActivity(menuActivity6.getPackageManager()) == null) {
                    intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://www.instagram.com/exampleprofile"));
                    if (intent2.resolveActivity(menuActivity6.getPackageManager()) == null) {
                        return;
                    }
                }
                menuActivity6.startActivity(intent2);
                break;
        }
    }
}
