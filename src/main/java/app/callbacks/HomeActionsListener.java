/*
 * Keeps a reference to the home activity for the AI fill prompt sheet's listener; it declares no
 * methods of its own.
 */
package app.callbacks;

import com.talrovan.magiceraser.activities.HomeActivity;

import app.textedit.TryAiFillSheet;

public final class HomeActionsListener implements TryAiFillSheet.Listener {
    public final HomeActivity activity;

    public HomeActionsListener(HomeActivity activity) {
        this.activity = activity;
    }
}
