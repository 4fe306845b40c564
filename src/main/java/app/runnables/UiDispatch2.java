package app.runnables;

import android.view.View;
import android.widget.ImageView;

import com.google.firebase.firestore.local.LocalStore;
import com.talrovan.magiceraser.activities.AIGenerateResultActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.ExpandResultsActivity;

import app.ai.AdRefreshTask;
import app.ai.BillingManager;
import app.callbacks.BgEditLayoutListener;
import app.ui.dialog.DialogTaskRunnable;
import app.ui.dialog.RatingDialog;
import util.Toaster;

import v89.talrovan.magiceraser.R;

/**
 * A second Runnable type for small posted jobs, mostly the end of a load on the UI thread. kind
 * selects the branch and target is cast to that branch's type; a mismatch fails with
 * ClassCastException inside run().
 */
public final class UiDispatch2 implements Runnable {
    public final Object target;
    public final int kind;

    public UiDispatch2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 6: {
                // The first picture is on screen: the loading views go, as they do after a
                // regeneration.
                AIGenerateResultActivity activity = (AIGenerateResultActivity) this.target;
                activity.loadingLayout.setVisibility(View.GONE);
                activity.overlayLayout.setVisibility(View.GONE);
                activity.overlayLayout.setClickable(false);
                return;
            }
            case 7: {
                // The background editor's mask could not be read; without it there is no cut-out
                // to place, so the screen closes.
                BgEditLayoutListener listener = (BgEditLayoutListener) this.target;
                Toaster.showToast(R.string.something_went_wrong);
                listener.activity.finish();
                return;
            }
            case 8: {
                // Every font has been fetched: the loading view goes and the text tools show.
                EditActivity activity = (EditActivity) this.target;
                activity.metaLoadLayout.setVisibility(View.GONE);
                activity.textAppBar.setVisibility(View.VISIBLE);
                return;
            }
            case 9: {
                // The sticker metadata request failed: the spinner gives way to the retry view.
                EditActivity activity = (EditActivity) this.target;
                activity.stickerLoadingLayout.setVisibility(View.GONE);
                activity.stickerRetryLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 10: {
                // The expand mask has been read. Upscaling starts once both the mask and the
                // canvas picture are there; the canvas load does the same check.
                ExpandResultsActivity activity = (ExpandResultsActivity) this.target;
                if (activity.maskBitmap != null && activity.canvasBitmap != null) {
                    activity.scale = 2;
                    activity.startUpscale();
                }
                return;
            }
            case 11: {
                // The intro sweep is over: the stars go back to the chosen rating, none (0) unless
                // the user has already tapped one.
                RatingDialog dialog = (RatingDialog) this.target;
                ImageView[] stars = {dialog.starOne, dialog.starTwo, dialog.starThree, dialog.starFour, dialog.starFive};
                new DialogTaskRunnable(dialog.selectedRating, dialog, stars).run();
                return;
            }
            case 12: {
                // The periodic ad refresh, on the main thread: a rewarded ad is loaded when none is
                // held or loading (loadRewardedAd checks that and the subscription itself).
                AdRefreshTask task = (AdRefreshTask) this.target;
                task.manager.loadRewardedAd();
                return;
            }
            case 13: {
                // Product details failed with a network error (12): the billing connection is set
                // up again, which queries the products and purchases anew.
                BillingManager manager = (BillingManager) this.target;
                manager.billingClient.startConnection(manager);
                return;
            }
            case 20: {
                // Firestore LocalStore, after a user change: "Start IndexManager".
                ((LocalStore) this.target).indexManager.start();
                return;
            }
            // Kind 24 and any kind without its own case end up here.
            default: {
                // Firebase Messaging's topic queue writes its items back to its preferences.
                ((la.d0_2) this.target).syncState();
                return;
            }
        }
    }
}
