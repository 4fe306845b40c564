package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.MenuActivity;
import com.talrovan.magiceraser.activities.TutorialActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.fonts.DefaultCounter;
import app.fonts.PermissionUtil;

public final class HomeClickListener implements View.OnClickListener {

    public final HomeActivity activity;
    public final int type;

    public HomeClickListener(HomeActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * type picks the action: 0 enhance, 1 expand, 2 the pro menu, 3 and 4 external profile links,
     * 5 remove object, 6 pro (billing), 7 background editing, 8 tutorial, 9 YouTube, and any other
     * value Instagram.
     */
    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                FirebaseAnalytics.getInstance(this.activity).a(null, "home_navi_enhance_quality_click");
                // Stored before the gallery opens because the gallery result handler compares this
                // value to choose the editor; 4 leads to EnhanceActivity.
                DefaultCounter.getInstance().value = 4;
                // When checkReadStoragePermission returns false the mode is still stored, but no gallery is
                // launched.
                if (PermissionUtil.checkReadStoragePermission(this.activity)) {
                    Intent intent = new Intent(this.activity, GalleryActivity.class);
                    this.activity.galleryLauncher.launch(intent);
                }
                break;
            }
            case 1: {
                FirebaseAnalytics.getInstance(this.activity).a(null, "home_navi_expand_image_click");
                // 5 sends the picked image to ExpandActivity.
                DefaultCounter.getInstance().value = 5;
                if (PermissionUtil.checkReadStoragePermission(this.activity)) {
                    Intent intent = new Intent(this.activity, GalleryActivity.class);
                    this.activity.galleryLauncher.launch(intent);
                }
                break;
            }
            case 2: {
                Context context = this.activity;
                FirebaseAnalytics.getInstance(context).a(null, "home_topbar_pro_click");
                // Unlike the editing actions, this one needs no permission check and stores no
                // mode.
                context.startActivity(new Intent(context, MenuActivity.class));
                break;
            }
            case 3: {
                Context context = this.activity;
                Uri uri = Uri.parse("https://www.tiktok.com/@example.profile");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.setPackage("com.zhiliaoapp.musically");
                intent.addFlags(1208483840);
                // If the pinned package cannot open the link, it is retried without a package and
                // without the extra flags. If nothing can open it, the click does nothing.
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    // Fall back to any app that can open the link
                    intent = new Intent("android.intent.action.VIEW", uri);
                    if (intent.resolveActivity(context.getPackageManager()) == null) {
                        return;
                    }
                }
                context.startActivity(intent);
                break;
            }
            case 4: {
                Context context = this.activity;
                Uri uri = Uri.parse("fb://page/example.profile");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.setPackage("com.facebook.katana");
                intent.addFlags(1208483840);
                // Without the app, the web address is used instead; if no handler exists at all,
                // the click is ignored.
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    // Fall back to the web page
                    Uri webUri = Uri.parse("https://www.facebook.com/example.profile");
                    intent = new Intent("android.intent.action.VIEW", webUri);
                    if (intent.resolveActivity(context.getPackageManager()) == null) {
                        return;
                    }
                }
                context.startActivity(intent);
                break;
            }
            case 5: {
                FirebaseAnalytics.getInstance(this.activity).a(null, "home_navi_remove_object_click");
                // 2 sends the picked image to RemoveActivity.
                DefaultCounter.getInstance().value = 2;
                if (PermissionUtil.checkReadStoragePermission(this.activity)) {
                    Intent intent = new Intent(this.activity, GalleryActivity.class);
                    this.activity.galleryLauncher.launch(intent);
                }
                break;
            }

            ///////////////////////////////////////////////////////////////////////
            // PRO BUTTON - OPEN BILLINGACTIVITY
            // Tracks the tap event and opens the subscription paywall screen.
            ///////////////////////////////////////////////////////////////////////
            case 6 :
                Context proCtx = activity;
                FirebaseAnalytics.getInstance(proCtx).a(null, "home_topbar_pro_click");
                proCtx.startActivity(new Intent(proCtx, BillingActivity.class));
                break;

            ///////////////////////////////////////////////////////////////////////
            // BACKGROUND EDITING BUTTON — OPEN GALLERY
            // Tracks the tap, sets the counter value to 3 and, if the
            // permission check passes, opens GalleryActivity via the
            // gallery activity launcher.
            ///////////////////////////////////////////////////////////////////////
            case 7 :
                HomeActivity bgActivity = activity;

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
            // TUTORIAL BUTTON — OPEN TUTORIALACTIVITY
            // Tracks the tap event and opens the tutorial screen.
            ///////////////////////////////////////////////////////////////////////
            case 8 :
                Context tutorialCtx = activity;

                // Event names are matched as exact strings, so editing this literal starts a
                // separate event in analytics.
                FirebaseAnalytics.getInstance(tutorialCtx).a(null, "home_topbar_turtorial_click");

                Intent tutorialIntent = new Intent(tutorialCtx, TutorialActivity.class);

                tutorialCtx.startActivity(tutorialIntent);
                break;

            ///////////////////////////////////////////////////////////////////////
            // YOUTUBE BUTTON — OPEN CHANNEL
            // Attempts to open the YouTube channel URL via the YouTube app
            // first, then falls back to any app that can view the URL if the
            // YouTube app is not available.
            ///////////////////////////////////////////////////////////////////////
            case 9 :
                Context ytCtx  = activity;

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
            // INSTAGRAM BUTTON — OPEN PROFILE
            // Attempts to open the Instagram profile via the Instagram app
            // first, then falls back to the web profile URL if the
            // Instagram app is not available.
            ///////////////////////////////////////////////////////////////////////
            default :
                Context igCtx  = activity;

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
