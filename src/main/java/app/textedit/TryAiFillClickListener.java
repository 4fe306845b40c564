/*
 * The click handler for the action row of the try AI fill sheet, where upgrade decides between
 * opening BillingActivity and starting the gallery flow. Both branches act through the activity of
 * the sheet's listener, which must be a HomeActionsListener, and both are skipped when no listener
 * is set.
 */
package app.textedit;

import android.content.Intent;
import android.view.View;

import app.callbacks.HomeActionsListener;
import app.fonts.DefaultCounter;
import app.fonts.PermissionUtil;

import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class TryAiFillClickListener implements View.OnClickListener {
    public final TryAiFillSheet owner;
    public final boolean upgrade;

    public TryAiFillClickListener(TryAiFillSheet owner, boolean upgrade) {
        this.owner = owner;
        this.upgrade = upgrade;
    }

    @Override
    public final void onClick(View view) {
        TryAiFillSheet sheet = this.owner;
        TryAiFillSheet.Listener listener = sheet.listener;
        if (listener != null) {
            HomeActionsListener homeListener = (HomeActionsListener) listener;
            if (upgrade) {
                FirebaseAnalytics.getInstance(homeListener.activity).a(null, "home_upgrade_ai_fill_click");
                Intent intent = new Intent(homeListener.activity, BillingActivity.class);
                homeListener.activity.startActivity(intent);
            } else {
                FirebaseAnalytics.getInstance(homeListener.activity).a(null, "home_try_ai_fill_click");
                // The shared counter is set to 9 before the permission check, so it changes even
                // when read permission is missing and the gallery is not launched.
                DefaultCounter.getInstance().value = 9;
                if (PermissionUtil.checkReadStoragePermission(homeListener.activity)) {
                    Intent intent = new Intent(homeListener.activity, GalleryActivity.class);
                    homeListener.activity.galleryLauncher.launch(intent);
                }
            }
        }
        // Runs whatever branch was taken, including a missing listener or a denied permission, so
        // every click closes the sheet.
        sheet.dismiss();
    }
}
