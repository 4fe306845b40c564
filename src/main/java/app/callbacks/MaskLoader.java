package app.callbacks;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.talrovan.magiceraser.activities.ExpandResultsActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import util.Toaster;

/**
 * kind 0 loads a mask for BgEditLayoutListener, and any other kind loads one for
 * ExpandResultsActivity. Both expect a raw ALPHA_8 file of width by height bytes.
 */
public final class MaskLoader implements Runnable {
    public final Object owner;
    public final Uri uri;
    public final int width;
    public final int height;
    public final Handler handler;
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
                    // available() is taken as the whole file size, and a single read must return
                    // all of it or IOException is thrown. copyPixelsFromBuffer needs at least
                    // width*height bytes; a 1000 by 800 mask needs 800000.
                    int available = stream.available();
                    byte[] bytes = new byte[available];
                    int read = stream.read(bytes);
                    stream.close();
                    if (read != available) {
                        throw new IOException("Could not read the entire file.");
                    }
                    // The file holds raw ALPHA_8 pixels
                    listener.activity.previewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                    ByteBuffer buffer = ByteBuffer.wrap(bytes);
                    listener.activity.previewBitmap.copyPixelsFromBuffer(buffer);
                    handler.post(new app.runnables.UiDispatch(listener, 7));
                } catch (Exception e) {
                    FirebaseAnalytics.getInstance(listener.activity).a(null, "edit_bg_load_mask_error");
                    listener.activity.runOnUiThread(new app.runnables.UiDispatch2(listener, 7));
                }
                return;
            }
            default: {
                ExpandResultsActivity activity = (ExpandResultsActivity) owner;
                try {
                    InputStream stream = Toaster.getAppContext().getContentResolver().openInputStream(uri);
                    int available = stream.available();
                    byte[] bytes = new byte[available];
                    int read = stream.read(bytes);
                    stream.close();
                    if (read != available) {
                        throw new IOException("Could not read the entire file.");
                    }
                    // The file holds raw ALPHA_8 pixels
                    activity.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                    ByteBuffer buffer = ByteBuffer.wrap(bytes);
                    activity.maskBitmap.copyPixelsFromBuffer(buffer);
                    handler.post(new app.runnables.UiDispatch2(activity, 10));
                    return;
                } catch (IOException e) {
                    throw new IllegalArgumentException("Unable to load expand mask", e);
                }
            }
        }
    }
}
