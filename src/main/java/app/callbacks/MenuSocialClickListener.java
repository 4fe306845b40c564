/*
 * Routes four MenuActivity menu actions through one click listener class, chosen by mode. Mode 0
 * shares the iOS store link, 1 shows the feedback dialog, 2 opens a short-video profile, and any
 * other value opens a social page. Sharing builds a text SEND intent tagged with the calling
 * package and activity, then wraps it in a chooser. The profile branches prefer the native app
 * package and fall back to a VIEW intent with no package; they do nothing when neither resolves.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrovan.magiceraser.activities.MenuActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.dialog.FeedbackDialog;

import v89.talrovan.magiceraser.R;

public final class MenuSocialClickListener implements View.OnClickListener {
    public final int mode;
    public final MenuActivity activity;

    public MenuSocialClickListener(MenuActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                MenuActivity menuActivity = activity;
                menuActivity.getClass();
                FirebaseAnalytics.getInstance(menuActivity).a(null, "setting_share_ios_app_click");
                // The calling package is stored under both the androidx and the support-library
                // key.
                Intent data = new Intent().setAction("android.intent.action.SEND").putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", menuActivity.getPackageName()).putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", menuActivity.getPackageName()).addFlags(524288);
                // Walk the context wrappers to find the hosting Activity
                Context context = menuActivity;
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
                CharSequence text = menuActivity.getText(R.string.share_ios_app);
                // The text is a fixed store link, not one built from the package name as in the
                // Android share.
                data.putExtra("android.intent.extra.TEXT", (CharSequence) "https://apps.apple.com/app/id0000000000").setAction("android.intent.action.SEND");
                // Clearing the stream extra, the clip data and bit 0 of the flags leaves a plain
                // text share.
                data.removeExtra("android.intent.extra.STREAM");
                data.setClipData(null);
                data.setFlags(data.getFlags() & -2);
                menuActivity.startActivity(Intent.createChooser(data, text));
                return;
            case 1:
                MenuActivity menuActivity2 = activity;
                menuActivity2.getClass();
                FirebaseAnalytics.getInstance(menuActivity2).a(null, "setting_feedback_click");
                new FeedbackDialog(menuActivity2).show();
                return;
            case 2:
                MenuActivity menuActivity3 = activity;
                menuActivity3.getClass();
                Uri parse = Uri.parse("https://www.tiktok.com/@exampleprofile");
                // Prefer the native app, otherwise fall back to any viewer
                Intent intent = new Intent("android.intent.action.VIEW", parse).setPackage("com.zhiliaoapp.musically").addFlags(1208483840);
                // When the intent bound to the app package has no handler, the same link is tried
                // without a package. If that also fails, the click returns with nothing started.
                if (intent.resolveActivity(menuActivity3.getPackageManager()) == null) {
                    intent = new Intent("android.intent.action.VIEW", parse);
                    if (intent.resolveActivity(menuActivity3.getPackageManager()) == null) {
                        return;
                    }
                }
                menuActivity3.startActivity(intent);
                return;
            default:
                MenuActivity menuActivity4 = activity;
                menuActivity4.getClass();
                // The fb scheme link is only tried with the app package set; the fallback is a
                // separate web link.
                Uri parse2 = Uri.parse("fb://page/examplepage");
                Intent intent2 = new Intent("android.intent.action.VIEW", parse2).setPackage("com.facebook.katana").addFlags(1208483840);
                if (intent2.resolveActivity(menuActivity4.getPackageManager()) == null) {
                    intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/examplepage"));
                    if (intent2.resolveActivity(menuActivity4.getPackageManager()) == null) {
                        return;
                    }
                }
                menuActivity4.startActivity(intent2);
                return;
        }
    }
}
