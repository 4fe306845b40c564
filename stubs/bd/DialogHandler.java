// Stand-in for a library class under the short name StoragePermissionClick's default branch uses
// (bd.DialogHandler; the library is unknown and nothing in the app builds one): an object that
// handles a dialog button click.
package bd;

import android.content.DialogInterface;

public interface DialogHandler {

    void onClick(DialogInterface dialog, int which);

    static void onDialogClick(DialogHandler handler, DialogInterface dialog, int which) {
        handler.onClick(dialog, which);
    }
}
