package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.TutorialActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.fonts.DefaultCounter;
import app.fonts.PermissionUtil;

///////////////////////////////////////////////////////////////////////////////
// HOME CLICK LISTENER 2 (HOME ACTIVITY — MULTI-ACTION)
// Handles multiple click actions within HomeActivity. Each `kind`
// index represents a distinct named button.
///////////////////////////////////////////////////////////////////////////////

public final class HomeClickListener2 implements View.OnClickListener {

    public final        int           kind;
    public final HomeActivity activity;

    public HomeClickListener2(HomeActivity activity, int kind) {
        this.kind     = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // 0 is pro, 1 is background editing, 2 is tutorial and 3 is YouTube. Any other value opens
        // Instagram.
        switch (kind) {

            ///////////////////////////////////////////////////////////////////////
            // CASE 0: PRO BUTTON - OPEN BILLINGACTIVITY
            // Tracks the tap event and opens the subscription paywall screen.
            ///////////////////////////////////////////////////////////////////////
            case 0 :
                Context proCtx = activity;
                proCtx.getClass();
                FirebaseAnalytics.getInstance(proCtx).a(null, "home_topbar_pro_click");
                proCtx.startActivity(new Intent(proCtx, BillingActivity.class));
                break;

            ///////////////////////////////////////////////////////////////////////
            // CASE 1: BACKGROUND EDITING BUTTON — OPEN GALLERY
            // Tracks the tap, sets the counter value to 3 and, if the
            // permission check passes, opens GalleryActivity via the
            // gallery activity launcher.
            ///////////////////////////////////////////////////////////////////////
            case 1 :
                HomeActivity bgActivity = activity;
                bgActivity.getClass();

                FirebaseAnalytics.getInstance(bgActivity).a(null, "home_navi_edit_background_click");

                // The counter is set before the permission check, so it stays 3 even when the
                // gallery is not opened.
                DefaultCounter.getInstance().value = 3;

                // When the check fails, nothing is launched from this listener.
                if (PermissionUtil.checkReadStoragePermission(bgActivity)) {
                    Intent galleryIntent = new Intent(bgActivity, GalleryActivity.class);
                    bgActivity.galleryLauncher.launch(galleryIntent);
                }
                break;

            ///////////////////////////////////////////////////////////////////////
            // CASE 2: TUTORIAL BUTTON — OPEN TUTORIALACTIVITY
            // Tracks the tap event and opens the tutorial screen.
            ///////////////////////////////////////////////////////////////////////
            case 2 :
                Context tutorialCtx = activity;
                tutorialCtx.getClass();

                // Event names are matched as exact strings, so editing this literal starts a
                // separate event in analytics.
                FirebaseAnalytics.getInstance(tutorialCtx).a(null, "home_topbar_turtorial_click");

                Intent tutorialIntent = new Intent(tutorialCtx, TutorialActivity.class);

                tutorialCtx.startActivity(tutorialIntent);
                break;

            ///////////////////////////////////////////////////////////////////////
            // CASE 3: YOUTUBE BUTTON — OPEN CHANNEL
            // Attempts to open the YouTube channel URL via the YouTube app
            // first, then falls back to any app that can view the URL if the
            // YouTube app is not available.
            ///////////////////////////////////////////////////////////////////////
            case 3 :
                Context ytCtx  = activity;
                ytCtx.getClass();

                Uri     ytUri = Uri.parse("https://youtube.com/@" + "example-channel");

                // Prefer the YouTube app to open the channel page.
                Intent ytIntent = new Intent("android.intent.action.VIEW", ytUri);
                ytIntent.setPackage("com.google.android.youtube");
                ytIntent.addFlags(1208483840);  // NO_HISTORY | MULTIPLE_TASK | NEW_DOCUMENT

                // If YouTube is not available, create a new Intent to try a browser.
                if (ytIntent.resolveActivity(ytCtx.getPackageManager()) == null) {
                    // The fallback is a fresh intent with no package and none of the flags set
                    // above.
                    ytIntent = new Intent("android.intent.action.VIEW", ytUri);

                    if (ytIntent.resolveActivity(ytCtx.getPackageManager()) == null) {
                        return;  // No web browser: exit silently.
                    }
                }

                ytCtx.startActivity(ytIntent);
                break;

            ///////////////////////////////////////////////////////////////////////
            // DEFAULT: INSTAGRAM BUTTON — OPEN PROFILE
            // Attempts to open the Instagram profile via the Instagram app
            // first, then falls back to the web profile URL if the
            // Instagram app is not available.
            ///////////////////////////////////////////////////////////////////////
            default :
                Context igCtx  = activity;
                igCtx.getClass();

                Uri     igUri = Uri.parse(
                        "http://instagram.com/_u/exampleprofile");

                // Prefer the Instagram app to open the profile page.
                Intent igIntent = new Intent("android.intent.action.VIEW", igUri);
                igIntent.setPackage("com.instagram.android");
                igIntent.addFlags(1208483840);  // NO_HISTORY | MULTIPLE_TASK | NEW_DOCUMENT

                // If Instagram is not available, create a new Intent to try a browser.
                if (igIntent.resolveActivity(igCtx.getPackageManager()) == null) {

                    // The web fallback uses a different URL from the app intent. Changing the
                    // profile means editing both strings.
                    Uri     webUri    = Uri.parse(
                            "https://www.instagram.com/exampleprofile");

                    // As with YouTube, this replacement intent carries no package and no flags.
                    igIntent = new Intent("android.intent.action.VIEW", webUri);

                    if (igIntent.resolveActivity(igCtx.getPackageManager()) == null) {
                        return;  // No web browser: exit silently.
                    }
                }

                igCtx.startActivity(igIntent);
                break;
        }
    }
}
