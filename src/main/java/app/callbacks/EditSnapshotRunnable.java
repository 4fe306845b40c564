/*
 * Saves the edited image to the gallery, first flattening any overlay items onto it. When the
 * activity's item list is empty, the original bitmap is saved unchanged. Otherwise canvasLayout is
 * measured and laid out at its current size, drawn scaled onto a new bitmap, and centered over a
 * copy of the image. EditSaveCallback is given to the asynchronous save.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talrovan.magiceraser.activities.EditActivity;

import app.fonts.ImageUtil;

public final class EditSnapshotRunnable implements Runnable {
    public final EditActivity activity;
    public final Bitmap bitmap;
    public final float scale;

    public EditSnapshotRunnable(EditActivity editActivity, Bitmap bitmap2, float f) {
        this.activity = editActivity;
        this.bitmap = bitmap2;
        this.scale = f;
    }

    @Override
    public final void run() {
        EditActivity editActivity = this.activity;
        Bitmap bitmap2 = this.bitmap;
        float f = this.scale;
        if (!editActivity.items.isEmpty()) {
            // Render the overlay view scaled and draw it centered over a copy of the image
            View view = editActivity.canvasLayout;
            int width = view.getWidth();
            int height = view.getHeight();
            view.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
            view.layout(0, 0, width, height);
            // Example: a 400x300 layout with scale 2 gives an 800x600 overlay, which on a 1000x800
            // image is drawn at (100, 100). The offsets use integer division, and an overlay
            // larger than the image gets negative offsets.
            Bitmap createBitmap = Bitmap.createBitmap((int) (((float) width) * f), (int) (((float) height) * f), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            canvas.scale(f, f);
            // A zero background color leaves the layout's backdrop out of the overlay, so only the
            // items cover the image.
            view.setBackgroundColor(0);
            view.draw(canvas);
            Bitmap createBitmap2 = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), bitmap2.getConfig());
            Canvas canvas2 = new Canvas(createBitmap2);
            canvas2.drawBitmap(bitmap2, 0.0f, 0.0f, null);
            canvas2.drawBitmap(createBitmap, (float) ((bitmap2.getWidth() - createBitmap.getWidth()) / 2), (float) ((bitmap2.getHeight() - createBitmap.getHeight()) / 2), null);
            bitmap2 = createBitmap2;
        }
        ImageUtil.saveToGalleryAsync(bitmap2, new EditSaveCallback(editActivity));
    }
}
