/*
 * Holds one target and a kind, and run() casts the target for that branch and does a small
 * follow-up job. The jobs range from view changes on several screens to reconnecting billing,
 * loading an ad and starting Firestore background work. The class keeps no state beyond its two
 * final fields, so the right thread is the caller's duty: most branches touch views and must run
 * on the main thread, while kind 9 renders on the save executor and hands back to the UI thread
 * itself.
 */
package app.runnables;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.firebase.firestore.local.LocalStore;
import com.talrovan.magiceraser.activities.AIGenerateResultActivity;
import com.talrovan.magiceraser.activities.BGEditActivity;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.ExpandResultsActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;

import java.util.List;
import java.util.Map;

import app.ai.AdRefreshTask;
import app.ai.BillingManager;
import app.aigenerate.adapters.FontAdapter;
import app.callbacks.BgEditLayoutListener;
import app.callbacks.EditSnapshotRunnable;
import app.fonts.ImageQueries;
import app.fonts.RatingPrefs;
import app.models.AlbumItem;
import app.ui.dialog.DialogTaskRunnable;
import app.ui.dialog.RatingDialog;
import models.ImageItem;
import util.Toaster;

import v89.talrovan.magiceraser.R;

/**
 * One Runnable type for the small jobs that are posted once a load, a save or a delay is over.
 * kind selects the branch and target is cast to that branch's type; a mismatch fails with
 * ClassCastException inside run().
 */
public final class UiDispatch implements Runnable {
    /**
     * Every branch but kind 6 dereferences the target at once, so a null target throws
     * NullPointerException in those kinds.
     */
    public final Object target;
    public final int kind;

    public UiDispatch(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kinds 1 to 5 and 15 to 22 have no case here, so they fall to the default branch and its
        // cast.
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
                // The target here is the layout listener, not the activity, so the editor is
                // reached through its activity field.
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
                // GPUImage renders displayedBitmap through the current filter chain into a new
                // bitmap, so the picture on screen is left as it is.
                Bitmap edited = activity.gpuImageView.getGPUImage().getBitmapWithFilterApplied(activity.displayedBitmap);
                // Example: a 4000x3000 picture in a 1000x1000 view gives ratios 4 and 3; the
                // picture fits by width, so 4 maps view pixels to picture pixels.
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
                // The albums are rebuilt from scratch each time, so running this again after a new
                // query leaves no stale rows.
                activity.albumItems.clear();
                // An empty library gives the all-images album a null cover and a count of 0.
                Uri allCover = ImageQueries.images.isEmpty() ? null : ImageQueries.images.get(0).uri;
                activity.albumItems.add(new AlbumItem(-1, activity.getString(R.string.label_image), allCover, ImageQueries.images.size()));
                // Iteration follows albumsById's own order, and getImagesForBucket is called once
                // per album here for its cover and count.
                for (Map.Entry<Long, String> album : ImageQueries.albumsById.entrySet()) {
                    List<ImageItem> bucket = ImageQueries.getImagesForBucket(album.getKey());
                    Uri cover = bucket.isEmpty() ? null : bucket.get(0).uri;
                    activity.albumItems.add(new AlbumItem(album.getKey(), album.getValue(), cover, bucket.size()));
                }
                // A missing key gives -1, the all-images album.
                long bucketId = RatingPrefs.getInstance().prefs.getLong("opened_bucket_id", -1);
                // Example: a stored 42 with no album 42 in the fresh query becomes -1, so the
                // gallery opens on all images instead of an empty list.
                if (!ImageQueries.albumsById.containsKey(bucketId)) {
                    bucketId = -1;
                }
                // The chosen album id is kept in the activity's timestamp field.
                activity.timestamp = bucketId;
                // Album -1 uses the same string as the first album row's name, so the label and
                // that row always agree.
                activity.albumLabel.setText(bucketId == -1 ? activity.getString(R.string.label_image) : ImageQueries.albumsById.get(bucketId));
                activity.imageItems.clear();
                activity.imageItems.addAll(bucketId == -1 ? ImageQueries.images : ImageQueries.getImagesForBucket(bucketId));
                // Both adapters are notified only after both lists are rebuilt, so neither binds
                // against a half-filled list.
                activity.albumAdapter.notifyDataSetChanged();
                activity.imageAdapter.notifyDataSetChanged();
                return;
            }
            case 13: {
                // Home's delayed launch action for users without a subscription: the
                // subscription screen. Buying stays with BillingActivity.
                Context context = (Context) this.target;
                // The intent carries no flags, so the subscription screen is started in the usual
                // way on top of the current one.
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
            case 23: {
                // Firestore LocalStore, after a user change: "Start MutationQueue".
                ((LocalStore) this.target).c.start();
                return;
            }
            case 24: {
                // The first picture is on screen: the loading views go, as they do after a
                // regeneration.
                AIGenerateResultActivity activity = (AIGenerateResultActivity) this.target;
                // setClickable(false) is applied as well as hiding, so the overlay stops consuming
                // clicks even if it is shown again later.
                activity.loadingLayout.setVisibility(View.GONE);
                activity.overlayLayout.setVisibility(View.GONE);
                activity.overlayLayout.setClickable(false);
                return;
            }
            case 25: {
                // The background editor's mask could not be read; without it there is no cut-out
                // to place, so the screen closes.
                BgEditLayoutListener listener = (BgEditLayoutListener) this.target;
                // Unlike kind 8, this shows the generic error string, not the corrupted-image one.
                Toaster.showToast(R.string.something_went_wrong);
                listener.activity.finish();
                return;
            }
            case 26: {
                // Every font has been fetched: the loading view goes and the text tools show.
                EditActivity activity = (EditActivity) this.target;
                // This is metaLoadLayout, a different view from the metaLoadingLayout that kind 10
                // hides.
                activity.metaLoadLayout.setVisibility(View.GONE);
                activity.textAppBar.setVisibility(View.VISIBLE);
                return;
            }
            case 27: {
                // The sticker metadata request failed: the spinner gives way to the retry view.
                EditActivity activity = (EditActivity) this.target;
                activity.stickerLoadingLayout.setVisibility(View.GONE);
                activity.stickerRetryLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 28: {
                // The expand mask has been read. Upscaling starts once both the mask and the
                // canvas picture are there; the canvas load does the same check.
                ExpandResultsActivity activity = (ExpandResultsActivity) this.target;
                if (activity.maskBitmap != null && activity.canvasBitmap != null) {
                    // scale is reset to 2 every time the pair is complete, just before
                    // startUpscale is called.
                    activity.scale = 2;
                    activity.startUpscale();
                }
                return;
            }
            case 29: {
                // The intro sweep is over: the stars go back to the chosen rating, none (0) unless
                // the user has already tapped one.
                RatingDialog dialog = (RatingDialog) this.target;
                // The array is built in star order, so index 0 is the first star;
                // DialogTaskRunnable is run directly on this thread, not posted.
                ImageView[] stars = {dialog.starOne, dialog.starTwo, dialog.starThree, dialog.starFour, dialog.starFive};
                new DialogTaskRunnable(dialog.selectedRating, dialog, stars).run();
                return;
            }
            case 30: {
                // The periodic ad refresh, on the main thread: a rewarded ad is loaded when none is
                // held or loading (loadRewardedAd checks that and the subscription itself).
                AdRefreshTask task = (AdRefreshTask) this.target;
                task.manager.loadRewardedAd();
                return;
            }
            case 31: {
                // Product details failed with a network error (12): the billing connection is set
                // up again, which queries the products and purchases anew.
                BillingManager manager = (BillingManager) this.target;
                // The manager passes itself as the state listener, so its own connection callbacks
                // take over once the reconnect finishes.
                manager.billingClient.startConnection(manager);
                return;
            }
            case 32: {
                // Firestore LocalStore, after a user change: "Start IndexManager".
                ((LocalStore) this.target).indexManager.start();
                return;
            }
            // Kind 33 and any kind without its own case end up here.
            default: {
                // Firebase Messaging's topic queue writes its items back to its preferences.
                ((la.d0_2) this.target).syncState();
                return;
            }
        }
    }
}
