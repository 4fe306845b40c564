/*
 * Reads a raw single-byte-per-pixel mask from a URI into an ALPHA_8 bitmap of the given width and
 * height. The bitmap is stored on whichever screen owns the loader, and a follow-up is posted to
 * the UI thread. kind 0 serves the background editor through BgEditLayoutListener, and any other
 * value serves ExpandResultsActivity, whose maskBitmap ExpandResultsCallbacks later merges into
 * the saved image. Any failure is caught: the background editor gets a different dispatch, and the
 * results screen shows a toast and closes.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.talrovan.magiceraser.activities.ExpandResultsActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.DataInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

import util.Toaster;
import v89.talrovan.magiceraser.R;

public final class MaskLoader implements Runnable {
    public final Object owner;
    public final Uri uri;
    public final int width;
    public final int height;
    public final Handler handler;
    /**
     * 0 selects the background-editor branch and any other value selects the results-screen
     * branch.
     */
    public final int kind;

    public MaskLoader(Object owner, Uri uri, int width, int height, Handler handler, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                BgEditLayoutListener listener = (BgEditLayoutListener) owner;
                try {
                    InputStream stream = Toaster.getAppContext().getContentResolver().openInputStream(uri);
                    // copyPixelsFromBuffer needs width*height bytes, so that many are read, over as
                    // many reads as the stream takes; a shorter file throws EOFException. A 1000 by
                    // 800 mask needs 800000.
                    byte[] bytes = new byte[width * height];
                    new DataInputStream(stream).readFully(bytes);
                    stream.close();
                    // The file holds raw ALPHA_8 pixels
                    Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                    ByteBuffer buffer = ByteBuffer.wrap(bytes);
                    mask.copyPixelsFromBuffer(buffer);
                    // The mask is stored before the dispatch is posted, so the posted work runs
                    // with previewBitmap already set.
                    listener.activity.previewBitmap = mask;
                    handler.post(new app.runnables.UiDispatch(listener, 7));
                } catch (Exception e) {
                    FirebaseAnalytics.getInstance(listener.activity).a(null, "edit_bg_load_mask_error");
                    // This failure path goes through runOnUiThread on the activity rather than
                    // through handler.
                    listener.activity.runOnUiThread(new app.runnables.UiDispatch(listener, 25));
                }
                return;
            }
            default: {
                ExpandResultsActivity activity = (ExpandResultsActivity) owner;
                try {
                    InputStream stream = Toaster.getAppContext().getContentResolver().openInputStream(uri);
                    // Same byte count as the background branch: width*height bytes, with a shorter
                    // stream throwing EOFException into the catch.
                    byte[] bytes = new byte[width * height];
                    new DataInputStream(stream).readFully(bytes);
                    stream.close();
                    // The file holds raw ALPHA_8 pixels
                    Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                    ByteBuffer buffer = ByteBuffer.wrap(bytes);
                    mask.copyPixelsFromBuffer(buffer);
                    // Set before the post, so the follow-up on the UI thread sees the new mask.
                    activity.maskBitmap = mask;
                    handler.post(new app.runnables.UiDispatch(activity, 28));
                    return;
                } catch (Exception e) {
                    // Without the mask there are no results, so the user is told and the screen
                    // closes, as the background editor does.
                    handler.post(() -> {
                        Toaster.showToast(R.string.something_went_wrong);
                        activity.finish();
                    });
                }
            }
        }
    }
}
