/*
 * Routes a click to one of many screen actions, picked by the actionId fixed at construction, with
 * target cast to whatever type that action expects. Each case works on fields of that target or of
 * the activity reachable through it: updating a list selection, starting an activity, dismissing a
 * dialog or calling into the screen. The list cases 2, 3, 4, 5 and 15 share one order: store the
 * tapped position as the adapter's selection, call notifyDataSetChanged, then read the item at
 * that position and act on it. Premium checks through UserStatus.isPremium() or BillingManager
 * send users without access to BillingActivity instead of running the action.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.talrovan.magiceraser.activities.AIFillActivity;
import com.talrovan.magiceraser.activities.AIFiltersActivity;
import com.talrovan.magiceraser.activities.BGEditActivity;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.ExpandLoadCallback;
import com.talrovan.magiceraser.activities.ExpandResultsActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.RemoveActivity;
import com.talrovan.magiceraser.views.EditAppBarView;
import com.talrovan.magiceraser.views.editbackground.BGEditCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import v89.talrovan.magiceraser.R;

import app.ai.BillingManager;
import app.aigenerate.adapters.AiFillAdapter;
import app.aigenerate.adapters.BackgroundImageAdapter;
import app.aigenerate.adapters.ExpandResultAdapter;
import app.aigenerate.adapters.FilterPanelAdapter;
import app.aigenerate.adapters.FilterViewAdapter;
import billing.SubscriptionDetails;
import app.canvas.CanvasLoadCallback;
import app.canvas.CanvasTargetCallback;
import app.common.ResizeItem;
import app.crop.CropRatio;
import app.crop.EditCropAdapter;
import app.fonts.LocaleUtil;
import app.fonts.DefaultCounter;
import app.fonts.ImageUtil;
import app.fonts.PermissionUtil;
import app.models.BackgroundImageItem;
import app.model.ExpandResultItem;
import app.models.AiFilterItem;
import util.Toaster;
import app.ui.dialog.BackConfirmDialog;
import app.ui.dialog.BackHomeDialog;
import app.ui.dialog.ReportDialog;
import app.ui.dialog.ConnectionErrorDialog;
import app.ui.dialog.ExpandWarningDialog;
import app.ui.dialog.FeedbackDialog;
import app.ui.dialog.PurchaseDialog;
import app.ui.dialog.RemoveResultDialog;
import app.widget.ActionView;

public final class ClickRouter implements View.OnClickListener {
    /**
     * Cast per case to the type that actionId expects, and nothing checks the pairing. A router
     * built with a mismatched target throws ClassCastException on its first click.
     */
    public final Object target;
    /**
     * Ids 0 to 17 and 19 each have their own case. Every other value, including 18, reaches the
     * default branch.
     */
    public final int actionId;

    public ClickRouter(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                // 1. Logging
                FirebaseAnalytics.getInstance(((ExpandLoadCallback) target).activity).a(null, "expand_img_next_click");

                // 2. Safety Check
                if (!((ExpandLoadCallback) target).activity.canvas.changed) {
                    // An unchanged canvas stops here, before the URIs are cleared, so maskUri and
                    // canvasUri keep their values and no background work is queued.
                    new ExpandWarningDialog(((ExpandLoadCallback) target).activity).show();
                    return;
                }

                // 3. Reset URIs
                ((ExpandLoadCallback) target).activity.maskUri = null;
                ((ExpandLoadCallback) target).activity.canvasUri = null;
                // A new single-thread executor is made per tap. Calling shutdown right after
                // execute still lets the queued task run but accepts no more, so the thread ends
                // once DispatchRunnable returns.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // Bound to the main looper and handed to both DispatchRunnable and
                // ExpandCacheCallback, so either can post work back to the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());

                // 4. Background work on a single-thread executor
                executor.execute(() -> {
                    new app.runnables.DispatchRunnable(4, target, handler).run();
                });
                executor.shutdown();

                // 5. Save Image
                Bitmap bitmap = ((ExpandLoadCallback) target).activity.canvas.getImageBitmap();
                ImageUtil.saveInBackground(bitmap,
                        new com.talrovan.magiceraser.activities.ExpandCacheCallback((ExpandLoadCallback) target, handler, bitmap));
                return;
            }
            case 1:
                GalleryActivity galleryActivity = (GalleryActivity) target;

                // Any state other than VISIBLE, whether INVISIBLE or GONE, counts as closed and
                // opens the list. The arrow shows ic_up while the list is open and ic_down while
                // it is closed.
                if (galleryActivity.albumsListView.getVisibility() == View.VISIBLE) {
                    galleryActivity.albumsListView.setVisibility(View.GONE);
                    galleryActivity.arrowIcon.setImageDrawable(galleryActivity.getDrawable(R.drawable.ic_down));
                } else {
                    galleryActivity.albumsListView.setVisibility(View.VISIBLE);
                    galleryActivity.arrowIcon.setImageDrawable(galleryActivity.getDrawable(R.drawable.ic_up));
                }
                return;
            case 2: {
                FilterPanelAdapter.FilterPanelViewHolder holder = (FilterPanelAdapter.FilterPanelViewHolder) target;
                // Taps are ignored while refreshButton is visible, so neither the selection nor
                // the filter changes.
                if (holder.refreshButton.getVisibility() != View.VISIBLE) {
                    // The adapter position changes before notifyDataSetChanged() is called, so the rebind sees the
                    // new selection.
                    holder.adapter.selectedPosition = holder.getLayoutPosition();
                    holder.outline.setStrokeColor(Color.TRANSPARENT);
                    holder.adapter.notifyDataSetChanged();
                    // Reads the item at the same layout position that was just stored as
                    // selectedPosition.
                    AiFilterItem filter = holder.adapter.items.get(holder.getLayoutPosition());
                    AIFiltersActivity activity = (AIFiltersActivity) holder.adapter.listener;
                    // A pro filter is applied only when UserStatus.isPremium() returns true.
                    // Free filters always apply.
                    if (!app.ai.UserStatus.isPremium() && filter.pro) {
                        // Restore the previous selection before sending the user to billing
                        activity.adapter.selectFilter(activity.currentResult.id);
                        activity.startActivity(new Intent(activity, BillingActivity.class));
                    } else {
                        // currentResult changes only on this branch, so the billing branch above
                        // can still reselect by the id of the filter that was active before the
                        // tap.
                        activity.currentResult = filter;
                        activity.requestAiFilter(filter.id);
                    }
                }
                return;
            }
            case 3: {
                FilterViewAdapter.FilterViewViewHolder holder = (FilterViewAdapter.FilterViewViewHolder) target;
                holder.adapter.selectedPosition = holder.getLayoutPosition();
                holder.adapter.notifyDataSetChanged();
                AiFilterItem template = holder.adapter.items.get(holder.getLayoutPosition());
                HomeActivity activity = (HomeActivity) holder.adapter.listener;
                // A template that is still loading is ignored, but only after the selection has
                // already moved. The highlight changes while selectedTemplate keeps its old value.
                if (!template.loading) {
                    activity.selectedTemplate = template;
                    Bundle bundle = new Bundle();
                    bundle.putString("style", template.id);
                    FirebaseAnalytics.getInstance(activity).a(bundle, "home_ai_filter_templates_click");
                    // selectedTemplate is set before the pro check, so a tap that opens billing
                    // still leaves it as the current template.
                    if (!app.ai.UserStatus.isPremium() && activity.selectedTemplate.pro) {
                        activity.startActivity(new Intent(activity, BillingActivity.class));
                    } else {
                        // Set before the permission check, so the value stays 6 even when the
                        // gallery is not opened.
                        DefaultCounter.getInstance().value = 6;
                        // The gallery opens only when checkReadStoragePermission returns true.
                        // Otherwise nothing more happens on this tap.
                        if (PermissionUtil.checkReadStoragePermission(activity)) {
                            Intent intent = new Intent(activity, GalleryActivity.class);
                            activity.galleryLauncher.launch(intent);
                        }
                    }
                }
                return;
            }
            case 4: {
                BackgroundImageAdapter.BackgroundImageViewHolder holder = (BackgroundImageAdapter.BackgroundImageViewHolder) target;
                holder.adapter.selectedPosition = holder.getLayoutPosition();
                holder.outlineCard.setStrokeColor(Color.TRANSPARENT);
                holder.adapter.notifyDataSetChanged();
                BackgroundImageItem item = holder.adapter.items.get(holder.getLayoutPosition());
                BGEditActivity activity = (BGEditActivity) holder.adapter.listener;
                // Replaced for every entry, including the none and upload entries.
                activity.backupState = item;
                // The constant is on the left of equals, so a null id reaches the image branch
                // instead of throwing.
                if ("BG_IMAGE_NONE".equals(item.id)) {
                    FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_image_none_click");
                    activity.canvasView.clearBackground();
                    activity.hideSeekBarPanel();
                } else if ("BG_IMAGE_UPLOAD".equals(item.id)) {
                    FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_image_upload_click");
                    // Started through the activity's own launcher, so the picked image comes back
                    // to BGEditActivity as an activity result.
                    Intent intent = new Intent(Toaster.getAppContext(), GalleryActivity.class);
                    activity.activityResultLauncher.launch(intent);
                } else {
                    FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_image_image_click");
                    if ("BG_IMAGE_CUSTOM".equals(item.id)) {
                        BGEditCanvas canvas = activity.canvasView;
                        Uri uri = item.customUri;
                        canvas.setLoading(true);
                        // Custom uploads load from their stored URI, with 1920 passed to
                        // loadScaledInBackground. Only other entries go through the Glide requests below.
                        ImageUtil.loadScaledInBackground(uri, 1920, new CanvasLoadCallback(canvas));
                        canvas.invalidate();
                    } else {
                        BGEditCanvas canvas = activity.canvasView;
                        canvas.setLoading(true);
                        // Two asynchronous requests are made: item.id goes straight into
                        // backgroundView, and item.imageUrl is fetched as a Bitmap and delivered
                        // to CanvasTargetCallback.
                        com.bumptech.glide.Glide.with(canvas.getContext()).load(item.id).into(canvas.backgroundView);
                        canvas.invalidate();
                        com.bumptech.glide.RequestBuilder<Bitmap> request =
                                com.bumptech.glide.Glide.with(canvas.getContext()).asBitmap().load(item.imageUrl);
                        request.into(new CanvasTargetCallback(canvas));
                        canvas.invalidate();
                    }
                    // Only image picks reset the adjustment to 0 and show its controls. The none
                    // entry hides them, the upload entry leaves them as they were.
                    activity.lastScale = 0.0F;
                    activity.seekBar.setProgress(0);
                    activity.seekBarLayout.setVisibility(View.VISIBLE);
                    activity.toolHeightView.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 5: {
                ExpandResultAdapter.ResultViewHolder holder = (ExpandResultAdapter.ResultViewHolder) target;
                holder.adapter.selectedPosition = holder.getLayoutPosition();
                holder.outlineCard.setStrokeColor(Color.TRANSPARENT);
                holder.adapter.notifyDataSetChanged();
                // selectedPosition was set from the layout position just above, so this is the
                // tapped row.
                ExpandResultItem result = holder.adapter.items.get(holder.adapter.selectedPosition);
                ExpandResultsActivity activity = (ExpandResultsActivity) holder.adapter.listener;
                // A type 0 item starts upscaling for users with a subscription. Any other type
                // only swaps the shown bitmap.
                if (result.type == 0) {
                    FirebaseAnalytics.getInstance(activity).a(null, "expand_img_more_result_click");
                    String subscription = BillingManager.getInstance().subscriptionStatus.getValue();
                    // Only these two status strings block the action. Any other value, including a
                    // null from getValue, goes on to startUpscale.
                    if ("no_subscription".equals(subscription) || "unknown_subscription".equals(subscription)) {
                        ExpandResultAdapter resultsAdapter = activity.resultsAdapter;
                        // The selection moves back to row 0 before billing opens, replacing the
                        // tapped row's highlight.
                        resultsAdapter.selectedPosition = 0;
                        resultsAdapter.notifyDataSetChanged();
                        activity.startActivity(new Intent(activity, BillingActivity.class));
                    } else {
                        activity.startUpscale();
                    }
                } else {
                    activity.currentImageView.setImageBitmap(result.bitmap);
                }
                return;
            }
            case 6: {
                AiFillAdapter holder = ((AiFillAdapter) target);
                if (holder.activity != null) {
                    // Without UserStatus.isPremium(), a fill is allowed only while requestCount is 0. The count
                    // goes up before the fill starts, so the next tap opens billing instead. When
                    // activity is null, the tap is ignored.
                    if (!app.ai.UserStatus.isPremium() && holder.requestCount > 0) {
                        Context context = (AIFillActivity) holder.activity;
                        context.startActivity(new Intent(context, BillingActivity.class));
                        return;
                    } else {
                        holder.requestCount++;
                        AIFillActivity activity = (AIFillActivity) holder.activity;
                        FirebaseAnalytics.getInstance(activity).a(null, "ai_fill_fill_click");
                        // The overlay is shown and made clickable before the request is sent, so
                        // it takes the touches meant for the views beneath it while the fill runs.
                        activity.overlayView.setVisibility(View.VISIBLE);
                        activity.overlayView.setClickable(true);
                        activity.loadingLayout.setVisibility(View.VISIBLE);
                        activity.sendFillRequest();
                    }
                }
                return;
            }
            case 7: {
                BackConfirmDialog dialog = (BackConfirmDialog) target;
                FirebaseAnalytics.getInstance(dialog.activity).a(null, "remove_back_popup_discard_cancel");
                dialog.dismiss();
                return;
            }
            case 8: {
                ConnectionErrorDialog dialog = (ConnectionErrorDialog) target;
                // The dialog is dismissed before the callback runs. With no callback set, the tap
                // only dismisses. ExpandResultsCallbacks is one such callback, and it acts on the
                // choice by its ordinal.
                dialog.dismiss();
                ConnectionErrorDialog.ResultCallback callback = dialog.callback;
                if (callback != null) {
                    callback.onResult(ConnectionErrorDialog.ErrorChoice.CANCEL);
                }
                return;
            }
            case 9: {
                ((ExpandWarningDialog) target).dismiss();
                return;
            }
            case 10: {
                FeedbackDialog dialog = (FeedbackDialog) target;
                dialog.dismiss();
                // The text is read after dismiss. An empty comment is still put in the map and
                // sent.
                String comment = dialog.commentInput.getText().toString();
                // Each entry carries a UTC timestamp, the fixed app version string, the Android
                // version and the device name, next to the comment.
                HashMap<String, Object> map = new HashMap<>();
                map.put("timestamp", LocaleUtil.getUtcTimestamp());
                map.put("app_version", "2.15.1");
                map.put("android_version", LocaleUtil.getAndroidVersion());
                map.put("device_name", LocaleUtil.getDeviceName());
                map.put("comment", comment);
                FirebaseFirestore.b().a("feedbacks").a(map);
                // The thanks toast is shown right after the hand-off. Nothing here waits on the
                // outcome of the call above.
                Toaster.showToast(R.string.thanks_for_your_feedback);
                return;
            }
            case 11: {
                BackHomeDialog dialog = (BackHomeDialog) target;
                dialog.dismiss();
                Intent intent = new Intent(dialog.activity, HomeActivity.class);
                // With CLEAR_TOP, if a HomeActivity is already in the task, the activities above
                // it are finished instead of another copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                dialog.activity.startActivity(intent);
                return;
            }
            case 12: {
                PurchaseDialog dialog = (PurchaseDialog) target;
                SubscriptionDetails subscription = BillingManager.getInstance().removeAdsDetails.getValue();
                // With no removeAdsDetails value, the tap does nothing and the dialog stays open.
                if (subscription != null) {
                    dialog.dismiss();
                    // Builds the store's subscription page address from the product id and this
                    // app's package name, then opens it with ACTION_VIEW.
                    String url = String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                            subscription.productId, dialog.activity.getApplicationContext().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    dialog.activity.startActivity(intent);
                }
                return;
            }
            case 13: {
                ((ReportDialog) target).dismiss();
                return;
            }
            case 14: {
                RemoveResultDialog dialog = (RemoveResultDialog) target;
                dialog.dismiss();
                RemoveActivity activity = dialog.activity;
                // Both the flag and the switch are set, so the stored flag and the shown switch
                // agree after the dialog closes.
                activity.proEnabled = true;
                activity.proSwitch.setChecked(true);
                return;
            }
            case 15: {
                EditCropAdapter.EditCropHolder holder = (EditCropAdapter.EditCropHolder) target;
                holder.adapter.selectedPosition = holder.getLayoutPosition();
                // The tapped holder is tinted black before notifyDataSetChanged triggers the
                // rebind of all rows.
                holder.icon.getDrawable().setTint(Color.BLACK);
                holder.label.setTextColor(Color.BLACK);
                holder.adapter.notifyDataSetChanged();
                // Each crop item's value is cast to CropRatio, so a ResizeItem holding anything
                // else throws here.
                CropRatio ratio = (CropRatio) ((ResizeItem) holder.adapter.items.get(holder.getLayoutPosition())).value;
                EditActivity activity = (EditActivity) holder.adapter.listener;
                activity.pendingCropRatio = ratio;
                // pendingCropRatio is already set whatever the ordinal. Ordinal 0 frees the ratio
                // and returns before the final setFixedAspectRatio(true). Ordinals 1 to 9 each
                // reset the crop rect to the full editImage, pass a width and height pair to e,
                // and then fall through to setFixedAspectRatio(true). Ordinals 3 and 9 share 9,
                // 16, and 4 and 5 share 1, 1. Any other ordinal returns and leaves the crop view
                // as it was.
                switch (ratio.ordinal()) {
                    case 0:
                        activity.cropImageView.setFixedAspectRatio(false);
                        return;
                    case 1:
                        activity.cropImageView.setCropRect(
                                new Rect(0, 0, activity.editImage.getWidth(), activity.editImage.getHeight()));
                        activity.cropImageView.e(1600, 900);
                        break;
                    case 2:
                        activity.cropImageView.setCropRect(
                                new Rect(0, 0, activity.editImage.getWidth(), activity.editImage.getHeight()));
                        activity.cropImageView.e(1200, 630);
                        break;
                    case 3:
                    case 9:
                        activity.cropImageView.setCropRect(
                                new Rect(0, 0, activity.editImage.getWidth(), activity.editImage.getHeight()));
                        activity.cropImageView.e(9, 16);
                        break;
                    case 4:
                    case 5:
                        activity.cropImageView.setCropRect(
                                new Rect(0, 0, activity.editImage.getWidth(), activity.editImage.getHeight()));
                        activity.cropImageView.e(1, 1);
                        break;
                    case 6:
                        activity.cropImageView.setCropRect(
                                new Rect(0, 0, activity.editImage.getWidth(), activity.editImage.getHeight()));
                        activity.cropImageView.e(4, 3);
                        break;
                    case 7:
                        activity.cropImageView.setCropRect(
                                new Rect(0, 0, activity.editImage.getWidth(), activity.editImage.getHeight()));
                        activity.cropImageView.e(3, 4);
                        break;
                    case 8:
                        activity.cropImageView.setCropRect(
                                new Rect(0, 0, activity.editImage.getWidth(), activity.editImage.getHeight()));
                        activity.cropImageView.e(16, 9);
                        break;
                    default:
                        return;
                }
                activity.cropImageView.setFixedAspectRatio(true);
                return;
            }
            case 16: {
                EditAppBarView.EditAppBarListener listener = ((EditAppBarView) target).listener;
                // With no listener set, the done tap does nothing.
                if (listener != null) {
                    listener.onDone();
                }
                return;
            }
            case 17: {
                com.google.android.material.datepicker.r_2 picker = (com.google.android.material.datepicker.r_2) target;
                picker.Q.setEnabled(picker.a().w());
                picker.O.toggle();
                // n flips: 1 becomes 0 and any other value becomes 1. The content description is
                // then chosen from the new value.
                int mode = picker.n != 1 ? 1 : 0;
                picker.n = mode;
                String description = picker.O.getContext()
                        .getString(mode == 1 ? R.string.mtrl_picker_toggle_to_calendar_input_mode
                                : R.string.mtrl_picker_toggle_to_text_input_mode);
                picker.O.setContentDescription(description);
                picker.f();
                return;
            }
            case 19: {
                ((ActionView) target).performAction();
                return;
            }
            default: {
                com.vungle.ads.b_2.e((com.vungle.ads.b_2) target, view);
                return;
            }
        }
    }
}
