/*
 * Checks storage permissions and starts the request flow when they are missing. Each check returns
 * true only when no request is needed. A false result means a request or rationale dialog is in
 * progress and the outcome arrives later through the activity's permission result callback, so the
 * caller must retry then.
 */
package app.fonts;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import v89.talrovan.magiceraser.R;

public final class PermissionUtil {
    public static boolean checkReadStoragePermission(Activity activity)
    {
        // From Android 13 (TIRAMISU) reading images needs READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE.
        final String permission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES;

        if (ContextCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        // When a rationale is due, the dialog's OK button (StoragePermissionClick variant 0) makes
        // the same request with code 0, so both paths report under one code.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
        {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setCancelable(true);

            builder.setTitle(R.string.permission_required);
            builder.setMessage(R.string.storage_permission_needed_to_select_image);
            builder.setPositiveButton(android.R.string.ok, new StoragePermissionClick(activity, 0));

            builder.create().show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[] { permission }, 0);
        }

        return false;
    }
    public static boolean checkWriteStoragePermission(Activity activity) {
        // The check is skipped below M, where permissions are granted at install time, and above
        // P, where saveToGallery writes through MediaStore.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                Build.VERSION.SDK_INT > Build.VERSION_CODES.P) return true;

        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        // A rationale is shown before asking again; PermissionDialogClick variant 0 then requests
        // with code 1, the same code as the direct request below.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setCancelable(true);

            builder.setTitle(R.string.permission_required);
            builder.setMessage(R.string.storage_permission_needed_to_save_image);
            builder.setPositiveButton(android.R.string.ok, new PermissionDialogClick(activity, 0));

            builder.create().show();

        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        return false;
    }
}
