/*
 * Positive-button handler for permission rationale dialogs. Variant 0 asks for
 * WRITE_EXTERNAL_STORAGE with request code 1, the same code
 * PermissionUtil.checkWriteStoragePermission uses when it asks directly, so both paths reach the
 * same result handling. Any other variant asks for POST_NOTIFICATIONS with code 2.
 */
package app.fonts;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public final class PermissionDialogClick implements DialogInterface.OnClickListener {
    public final int variant;
    public final Activity activity;

    public PermissionDialogClick(Activity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        switch (variant) {
            case 0:
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            default:
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS}, 2);
                return;
        }
    }
}
