/*
 * Carries three untyped arguments and a kind, and run() casts them for the chosen branch.
 * Depending on kind, it opens the background editor with the saved cut-out, returns a picked
 * picture or first shows QualityDialog, starts a font download, or saves a bitmap to the gallery
 * and reports back on the main thread. Apart from its final fields the class keeps no state, and
 * thread choice is the caller's duty: the save and the download block, while the screen changes
 * must run where the activity can be used.
 */
package app.runnables;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.activities.BGEditActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;

import app.aigenerate.adapters.FontAdapter;
import app.aigenerate.adapters.FontDownloadCallback;
import app.fonts.ErrorTask;
import app.fonts.FontManager;
import app.fonts.ImageUtil;
import app.fonts.SuccessTask;
import app.ui.dialog.QualityDialog;
import models.FontItem;

/**
 * One Runnable type for the steps that hand a result on to the next one. kind selects the branch,
 * and the types of first, second and third depend on it; a mismatch fails with
 * ClassCastException inside run().
 */
public final class HandoffRunnable implements Runnable {
    /**
     * What these hold depends on kind: for kind 1, the activity and two saved Uris; for kind 2,
     * the activity, the picture size and its Uri; for kind 3, the font item and the holder in
     * second and third; otherwise, a bitmap, a format and a listener.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public HandoffRunnable(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only 1, 2 and 3 have their own cases, so 0, negative values and anything from 4 up all
        // run the gallery save.
        switch (this.kind) {
            case 1: {
                // The cut-out's picture and raw mask are saved: the background editor opens with
                // them and the picture's size, which is also the mask's.
                BGCutoutActivity activity = (BGCutoutActivity) this.first;
                Uri imageUri = (Uri) this.second;
                Uri maskUri = (Uri) this.third;
                Intent intent = new Intent(activity, BGEditActivity.class);
                intent.putExtra("org_image", imageUri);
                intent.putExtra("mask_image", maskUri);
                intent.putExtra("org_width", activity.resultBitmap.getWidth());
                intent.putExtra("org_height", activity.resultBitmap.getHeight());
                activity.startActivity(intent);
                return;
            }
            case 2: {
                // Remove for a user without a subscription: a picture larger than the 1920 pixels
                // Remove loads for free users is first explained by QualityDialog, which returns
                // it on confirm. A smaller one goes back to the caller at once.
                GalleryActivity activity = (GalleryActivity) this.first;
                Size size = (Size) this.second;
                Uri uri = (Uri) this.third;
                // The longer side decides: 2000x1000 goes to the dialog, while 1920x1080 and
                // 1080x1920 return at once because 1920 is not above the limit.
                if (Math.max(size.getWidth(), size.getHeight()) > 1920) {
                    new QualityDialog(activity, uri).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", uri);
                    // -1 is Activity.RESULT_OK, and the Uri travels under the key "data".
                    activity.setResult(-1, intent);
                    activity.finish();
                }
                return;
            }
            case 3: {
                // Runs on its own thread: the row's font is fetched (or found in the cache), and
                // FontDownloadCallback updates the row on the main thread.
                FontItem fontItem = (FontItem) this.second;
                FontAdapter.FontViewHolder holder = (FontAdapter.FontViewHolder) this.third;
                // The holder is passed on so the callback can update that row; fontItem.url must
                // not be null, or toString throws here.
                FontManager.getInstance().downloadFont(fontItem.url.toString(), new FontDownloadCallback(holder));
                return;
            }
            // Kind 4 and any kind without its own case end up here.
            default: {
                // Like ActionRunnable 6, but in the given format: the picture is saved to the
                // gallery on this thread and the listener is called on the main thread.
                Bitmap bitmap = (Bitmap) this.first;
                Bitmap.CompressFormat format = (Bitmap.CompressFormat) this.second;
                ImageUtil.UriResultListener listener = (ImageUtil.UriResultListener) this.third;
                // Any Exception from the save, runtime ones included, is caught and posted to the
                // listener instead of escaping run() on this thread.
                try {
                    Uri uri = ImageUtil.saveToGallery(bitmap, format);
                    // A fresh main-looper Handler is made for this single post; the listener
                    // therefore always runs on the main thread, whichever thread ran the save.
                    new Handler(Looper.getMainLooper()).post(new SuccessTask(listener, uri, 1));
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new ErrorTask(listener, e, 1));
                }
                return;
            }
        }
    }
}
