package app.runnables;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.firebase.firestore.local.LocalStore;
import com.talrovan.magiceraser.activities.BGEditActivity;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;

import java.util.List;
import java.util.Map;

import app.aigenerate.adapters.FontAdapter;
import app.callbacks.BgEditLayoutListener;
import app.callbacks.EditSnapshotRunnable;
import app.fonts.ImageQueries;
import app.fonts.RatingPrefs;
import app.models.AlbumItem;
import models.ImageItem;
import util.Toaster;

import v89.talrovan.magiceraser.R;

/**
 * One Runnable type for the small jobs that are posted once a load, a save or a delay is over.
 * kind selects the branch and target is cast to that branch's type; a mismatch fails with
 * ClassCastException inside run().
 */
public final class UiDispatch implements Runnable {
    public final Object target;
    public final int kind;

    public UiDispatch(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 6: {
                // Posted by ProfileInstallerInitializer once its start-up delay is over.
                ProfileInstallerInitializer.writeInBackground((Context) this.target);
                return;
            }
            case 7: {
                // The background editor's mask has been read. Whichever of the image and the mask
                // arrives second places the cut-out; the image load does the same check. The mask
                // is set on the loader's thread before this runs, so the image load may have
                // placed it already (resultBitmap set): then it is not placed twice.
                BgEditLayoutListener listener = (BgEditLayoutListener) this.target;
                BGEditActivity activity = listener.activity;
                if (activity.sourceBitmap != null && activity.previewBitmap != null && activity.resultBitmap == null) {
                    BGEditActivity.placeCutout(activity, activity.sourceBitmap, activity.previewBitmap);
                }
                return;
            }
            case 8: {
                // The background editor's image could not be loaded: the screen has nothing to
                // show, so it closes as the other editors do.
                BGEditActivity activity = (BGEditActivity) this.target;
                Toaster.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
                activity.finish();
                return;
            }
            case 9: {
                // Runs on the save executor. The shown picture (already cropped) is rendered at
                // full size with the GPUImage filters; the text and sticker layer is then drawn on
                // it on the UI thread by EditSnapshotRunnable. scale maps view pixels to picture
                // pixels: the picture is shown centre-inside, so it is the larger of the two
                // ratios.
                EditActivity activity = (EditActivity) this.target;
                Bitmap edited = activity.gpuImageView.getGPUImage().getBitmapWithFilterApplied(activity.displayedBitmap);
                float scale = Math.max(edited.getWidth() / (float) activity.gpuImageView.getWidth(),
                        edited.getHeight() / (float) activity.gpuImageView.getHeight());
                activity.runOnUiThread(new EditSnapshotRunnable(activity, edited, scale));
                return;
            }
            case 10: {
                // The font metadata request failed: the spinner gives way to the retry view.
                EditActivity activity = (EditActivity) this.target;
                activity.metaLoadingLayout.setVisibility(View.GONE);
                activity.metaRetryLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 11: {
                // Posted 500 ms after a crop is confirmed: the cropped picture replaces the crop
                // view and is recorded as a type 1 (picture-changing) history entry.
                EditActivity activity = (EditActivity) this.target;
                activity.cropImageView.setVisibility(View.GONE);
                activity.showImage(activity.gpuImageView, activity.croppedBitmap);
                activity.pushHistory(1);
                return;
            }
            case 12: {
                // Runs after ActionRunnable 4 has refreshed ImageQueries. The first album, id -1,
                // holds every image; the others follow the query's bucket order. The album opened
                // last time is opened again when it still exists.
                GalleryActivity activity = (GalleryActivity) this.target;
                activity.albumItems.clear();
                Uri allCover = ImageQueries.images.isEmpty() ? null : ImageQueries.images.get(0).uri;
                activity.albumItems.add(new AlbumItem(-1, activity.getString(R.string.label_image), allCover, ImageQueries.images.size()));
                for (Map.Entry<Long, String> album : ImageQueries.albumsById.entrySet()) {
                    List<ImageItem> bucket = ImageQueries.getImagesForBucket(album.getKey());
                    Uri cover = bucket.isEmpty() ? null : bucket.get(0).uri;
                    activity.albumItems.add(new AlbumItem(album.getKey(), album.getValue(), cover, bucket.size()));
                }
                long bucketId = RatingPrefs.getInstance().prefs.getLong("opened_bucket_id", -1);
                if (!ImageQueries.albumsById.containsKey(bucketId)) {
                    bucketId = -1;
                }
                activity.timestamp = bucketId;
                activity.albumLabel.setText(bucketId == -1 ? activity.getString(R.string.label_image) : ImageQueries.albumsById.get(bucketId));
                activity.imageItems.clear();
                activity.imageItems.addAll(bucketId == -1 ? ImageQueries.images : ImageQueries.getImagesForBucket(bucketId));
                activity.albumAdapter.notifyDataSetChanged();
                activity.imageAdapter.notifyDataSetChanged();
                return;
            }
            case 13: {
                // Home's delayed launch action for users without a subscription: the
                // subscription screen. Buying stays with BillingActivity.
                Context context = (Context) this.target;
                context.startActivity(new Intent(context, BillingActivity.class));
                return;
            }
            case 14: {
                // A font file failed to download: the row shows its name in the default typeface.
                FontAdapter.FontViewHolder holder = (FontAdapter.FontViewHolder) this.target;
                holder.progressBar.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.VISIBLE);
                return;
            }
            // Kind 23 and any kind without its own case end up here.
            default: {
                // Firestore LocalStore, after a user change: "Start MutationQueue".
                ((LocalStore) this.target).c.start();
                return;
            }
        }
    }
}
