package app.fonts;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import bd.DialogHandler;
import androidx.core.app.ActivityCompat;

public final class StoragePermissionClick implements DialogInterface.OnClickListener {
    public final int variant;
    public final Object target;

    public StoragePermissionClick(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Variant 0 needs an Activity target and requests the read permission checked, code 0. Any
        // other variant needs a DialogHandler target. A target of the wrong type throws
        // ClassCastException.
        switch (variant) {
            case 0:
                ActivityCompat.requestPermissions((Activity) target,
                        new String[]{android.os.Build.VERSION.SDK_INT < 33 ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES}, 0);
                return;
            default:
                DialogHandler.onDialogClick((DialogHandler) target, dialog, id);
                return;
        }
    }
}
