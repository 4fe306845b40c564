package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrovan.magiceraser.activities.GalleryActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.MenuActivity;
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
     * and any other value remove object.
     */
    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                int defaultIndex = HomeActivity.DEFAULT_INDEX;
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
                int defaultIndex2 = HomeActivity.DEFAULT_INDEX;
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
                int defaultIndex3 = HomeActivity.DEFAULT_INDEX;
                FirebaseAnalytics.getInstance(context).a(null, "home_topbar_pro_click");
                // Unlike the editing actions, this one needs no permission check and stores no
                // mode.
                context.startActivity(new Intent(context, MenuActivity.class));
                break;
            }
            case 3: {
                Context context = this.activity;
                int defaultIndex4 = HomeActivity.DEFAULT_INDEX;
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
                int defaultIndex5 = HomeActivity.DEFAULT_INDEX;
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
            default: {
                int defaultIndex6 = HomeActivity.DEFAULT_INDEX;
                FirebaseAnalytics.getInstance(this.activity).a(null, "home_navi_remove_object_click");
                // 2 sends the picked image to RemoveActivity.
                DefaultCounter.getInstance().value = 2;
                if (PermissionUtil.checkReadStoragePermission(this.activity)) {
                    Intent intent = new Intent(this.activity, GalleryActivity.class);
                    this.activity.galleryLauncher.launch(intent);
                }
                break;
            }
        }
    }
}
