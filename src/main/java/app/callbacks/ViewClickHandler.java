/*
 * One click listener is shared across many screens, and its integer action picks the branch to
 * run. The target, cast to whatever type that branch expects, supplies the state the branch acts
 * on: an activity, a RecyclerView holder, a dialog, a sheet or a view delegate. Holder branches
 * read getLayoutPosition at click time to index their adapter's list, update the adapter's
 * selection and notify it, then pass the chosen value to the listener, which they cast to a
 * concrete activity. Many branches log a Firebase Analytics event before acting, and dialog
 * branches dismiss before doing follow-up work.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import hc.AlertController;

import app.aigenerate.adapters.AspectRatioAdapter.AspectRatioViewHolder;
import app.aigenerate.adapters.AspectRatioAdapter;
import app.aigenerate.adapters.ColorPaletteAdapter.ColorViewHolder;
import app.aigenerate.adapters.ColorPaletteAdapter;
import app.aigenerate.adapters.FilterPanelAdapter.FilterPanelViewHolder;
import app.aigenerate.adapters.FilterPanelAdapter;
import app.aigenerate.adapters.ProportionAdapter.ProportionViewHolder;
import app.aigenerate.adapters.ProportionAdapter;
import app.crop.CropRatio;
import app.crop.EditCropAdapter;
import filter.FilterAdapter;
import filter.FilterHolder;
import filter.FilterType;
import app.enums.IntEnums;
import app.filter.FilterStack;
import app.fonts.CheckerboardFactory;
import app.fonts.ImageUtil;
import app.fonts.LocaleUtil;
import app.fonts.PermissionUtil;
import app.fonts.RecentStore;
import app.gesture.AspectRatioListener;
import app.gesture.ColorPickerHost;
import app.gesture.ProportionListener;
import app.models.TagOption;
import app.models.AiFilterItem;
import app.model.AspectRatioPreset;
import app.model.AspectRatio;
import app.common.ResizeItem;
import app.textedit.AdvancedOptionsSheet;
import app.textedit.PromptHistorySheet;
import app.textedit.TextAlignmentFragment;
import app.tools.EditToolAdapter;
import app.ui.dialog.BackConfirmDialog;
import app.ui.dialog.BackHomeDialog;
import app.ui.dialog.ReportDialog;
import app.ui.dialog.ConnectionErrorDialog;
import app.ui.dialog.FeedbackDialog;
import app.ui.dialog.PurchaseDialog;
import app.ui.dialog.QualityDialog;
import app.ui.dialog.RatingDialog;
import app.ui.dialog.RemoveResultDialog;
import util.Toaster;
import com.talrovan.magiceraser.activities.AIFiltersActivity;
import com.talrovan.magiceraser.activities.BGEditActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.ExpandActivity;
import com.talrovan.magiceraser.activities.ExpandLoadCallback;
import com.talrovan.magiceraser.activities.ExpandResultsActivity;
import com.talrovan.magiceraser.activities.OnboardActivity;
import com.talrovan.magiceraser.activities.SurveyActivity;
import com.talrovan.magiceraser.views.EditAppBarView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;

import v89.talrovan.magiceraser.R;

public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 to 23 are named cases and any other value goes to the default
     * delegate.
     */
    public final int action;
    /**
     * Cast per branch, so pairing an action with the wrong target type throws ClassCastException
     * on the click, not at construction.
     */
    public final Object target;

    public ViewClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Shared scratch flag, reset to 0 on every click: in the ratio branch it marks a portrait
        // source, and in the password branch it marks that the text is currently masked.
        int startMode = 0;
        switch (this.action) {
            case 0:
                AIFiltersActivity activity = (AIFiltersActivity) this.target;
                // The save runs only with write permission granted and when both the current
                // result and its bitmap are non-null; otherwise the click does nothing.
                if (PermissionUtil.checkWriteStoragePermission(activity)) {
                    AiFilterItem aiFilterItem = activity.currentResult;
                    if (aiFilterItem != null) {
                        Bitmap bitmap = aiFilterItem.resultBitmap;
                        if (bitmap != null) {
                            // The bitmap is saved off the click thread, and the callback receives
                            // the activity for the follow-up.
                            ImageUtil.saveToGalleryAsync(bitmap, new AIFiltersSaveCallback(activity));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ExpandLoadCallback expandLoadCallback = (ExpandLoadCallback) this.target;
                FirebaseAnalytics.getInstance(expandLoadCallback.activity).a(null, "expand_img_reverse_click");
                ExpandActivity expandActivity = expandLoadCallback.activity;
                // Resets the canvas to a free ratio and then selects the adapter's default entry,
                // so the highlighted ratio matches the canvas.
                expandActivity.canvas.setRatio(AspectRatio.FREE);
                expandActivity.proportionAdapter.selectDefaultRatio();
                return;
            case 2:
                ExpandResultsActivity expandResultsActivity = (ExpandResultsActivity) this.target;
                FirebaseAnalytics.getInstance(expandResultsActivity).a(null, "expand_img_result_save_click");
                if (PermissionUtil.checkWriteStoragePermission(expandResultsActivity)) {
                    // Without storage permission nothing is saved; the analytics event above is
                    // logged either way.
                    expandResultsActivity.saveSelectedResult();
                    return;
                }
                return;
            case 3:
                OnboardActivity onboardActivity = (OnboardActivity) this.target;
                int currentItem = onboardActivity.viewPager.getCurrentItem();
                // The event name uses the one-based page number: on page 0 it is
                // onboarding_1_continue_click.
                String str = "onboarding_" + (currentItem + 1) + "_continue_click";
                FirebaseAnalytics.getInstance(onboardActivity).a(null, str);
                // Pages 0 to 2 advance with animation; page 3 or later opens the survey and
                // finishes onboarding, so Back does not return to it.
                if (currentItem < 3) {
                    onboardActivity.viewPager.setCurrentItem(currentItem + 1, true);
                    return;
                } else {
                    onboardActivity.startActivity(new Intent(onboardActivity, SurveyActivity.class));
                    onboardActivity.finish();
                    return;
                }
            case 4:
                FilterPanelViewHolder filterPanelViewHolder = (FilterPanelViewHolder) this.target;
                FilterPanelAdapter filterPanelAdapter = filterPanelViewHolder.adapter;
                AiFilterItem selectedItem = filterPanelAdapter.items.get(filterPanelViewHolder.getLayoutPosition());
                AIFiltersActivity aiFiltersActivity = (AIFiltersActivity) filterPanelAdapter.listener;
                // currentResult is set before the request, so the save branch (action 0) later
                // saves this item's resultBitmap.
                aiFiltersActivity.currentResult = selectedItem;
                aiFiltersActivity.requestAiFilter(selectedItem.id);
                return;
            case 5:
                ColorViewHolder colorViewHolder = (ColorViewHolder) this.target;
                // Updating selectedPosition and notifying the whole adapter redraws the highlight
                // on the new row and clears it on the old one.
                colorViewHolder.adapter.selectedPosition = colorViewHolder.getLayoutPosition();
                colorViewHolder.adapter.notifyDataSetChanged();
                ColorPaletteAdapter colorPaletteAdapter = colorViewHolder.adapter;
                ColorPickerHost colorPickerHost = colorPaletteAdapter.colorListener;
                Pair pair = (Pair) colorPaletteAdapter.colors.get(colorViewHolder.getLayoutPosition());
                BGEditActivity bGEditActivity = (BGEditActivity) colorPickerHost;
                // An entry whose first value is the palette drawable opens the picker; any other
                // entry carries its color int in second.
                if (((Integer) pair.first).intValue() == R.drawable.ic_pallete) {
                    // Palette entry opens a custom color picker dialog
                    hc.f colorPickerBuilder = new hc.f(bGEditActivity);
                    colorPickerBuilder.d();
                    String yesText = bGEditActivity.getString(R.string.yes);
                    ColorPickCallback colorPickCallback = new ColorPickCallback(bGEditActivity, 0);
                    hc.e_2 positiveListener = new hc.e_2(colorPickerBuilder, colorPickCallback);
                    AlertController.b_2 positiveParams = colorPickerBuilder.a;
                    // The positive button, labelled yes, hands the picked color to
                    // ColorPickCallback.
                    positiveParams.g = yesText;
                    positiveParams.h = positiveListener;
                    String cancelText = bGEditActivity.getString(R.string.cancel);
                    DismissClickListener dismissListener = new DismissClickListener(0);
                    AlertController.b_2 negativeParams = colorPickerBuilder.a;
                    // The negative button, labelled cancel, only gets a DismissClickListener.
                    negativeParams.i = cancelText;
                    negativeParams.j = dismissListener;
                    colorPickerBuilder.e = true;
                    colorPickerBuilder.f = true;
                    colorPickerBuilder.a().show();
                    return;
                } else {
                    // The pair is stored along with the color so the activity knows which swatch
                    // is current.
                    bGEditActivity.canvasView.setBackgroundColor((Integer) pair.second);
                    bGEditActivity.selectedPair = pair;
                    return;
                }
            case 6:
                AspectRatioViewHolder aspectRatioViewHolder = (AspectRatioViewHolder) this.target;
                aspectRatioViewHolder.adapter.selectedPosition = aspectRatioViewHolder.getLayoutPosition();
                // The tapped row is tinted black right away, and notifyDataSetChanged then rebinds
                // every row from selectedPosition.
                aspectRatioViewHolder.iconView.getDrawable().setTint(Color.BLACK);
                aspectRatioViewHolder.labelView.setTextColor(Color.BLACK);
                aspectRatioViewHolder.adapter.notifyDataSetChanged();
                AspectRatioAdapter aspectRatioAdapter = aspectRatioViewHolder.adapter;
                AspectRatioListener aspectRatioListener = aspectRatioAdapter.listener;
                AspectRatioPreset backgroundRatio = (AspectRatioPreset) ((ResizeItem) aspectRatioAdapter.items.get(aspectRatioViewHolder.getLayoutPosition())).value;
                BGEditActivity bGEditActivity2 = (BGEditActivity) aspectRatioListener;
                bGEditActivity2.currentMode = backgroundRatio;
                // height starts as the source's height divided by its width, so a preset with
                // ordinal 0 keeps the source's own shape.
                float height = ((float) bGEditActivity2.sourceBitmap.getHeight()) / bGEditActivity2.sourceBitmap.getWidth();
                // Portrait sources keep their height, others keep their width
                if (height > 1.0f) {
                    startMode = 1;
                }
                // Ordinals 2 and 3 and 6 to 9 set a fixed height-to-width ratio, such as 0.75 for
                // 3:4 or 1.7777778 for 16:9; ordinal 0 keeps the source ratio, and any other
                // ordinal gives a square.
                int ordinal = backgroundRatio.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            switch (ordinal) {
                                case 6:
                                    height = 0.75f;
                                    break;
                                case 7:
                                    height = 1.3333334f;
                                    break;
                                case 8:
                                    height = 0.5625f;
                                    break;
                                case 9:
                                    height = 1.7777778f;
                                    break;
                                default:
                                    height = 1.0f;
                                    break;
                            }
                        } else {
                            height = 1.7777778f;
                        }
                    } else {
                        height = 0.56103516f;
                    }
                }
                // For a landscape source the width is kept: a 1000 by 800 source with ordinal 8
                // gets Size(1000, round(562.5f)) = 1000 by 563. For a portrait source the height
                // is kept: an 800 by 1200 source with ordinal 6 gets round(1200 / 0.75) = 1600 by
                // 1200.
                bGEditActivity2.previewSize = new Size(Math.round(startMode != 0 ? bGEditActivity2.sourceBitmap.getHeight() / height : bGEditActivity2.sourceBitmap.getWidth()), Math.round(startMode != 0 ? bGEditActivity2.sourceBitmap.getHeight() : height * bGEditActivity2.sourceBitmap.getWidth()));
                // A checkerboard is rebuilt at the new preview size, and invalidate with
                // requestLayout makes the canvas redraw and re-measure.
                Bitmap createCheckerboard = CheckerboardFactory.createCheckerboard(bGEditActivity2.previewSize.getWidth(), bGEditActivity2.previewSize.getHeight());
                bGEditActivity2.canvasView.setEmptyBackgroundImage(createCheckerboard);
                bGEditActivity2.canvasView.invalidate();
                bGEditActivity2.canvasView.requestLayout();
                return;
            case 7:
                ProportionViewHolder proportionViewHolder = (ProportionViewHolder) this.target;
                proportionViewHolder.adapter.selectedPosition = proportionViewHolder.getLayoutPosition();
                proportionViewHolder.iconView.getDrawable().setTint(Color.BLACK);
                proportionViewHolder.labelView.setTextColor(Color.BLACK);
                proportionViewHolder.adapter.notifyDataSetChanged();
                ProportionAdapter proportionAdapter = proportionViewHolder.adapter;
                ProportionListener proportionListener = proportionAdapter.listener;
                AspectRatio expandRatio = (AspectRatio) ((ResizeItem) proportionAdapter.items.get(proportionViewHolder.getLayoutPosition())).value;
                ExpandActivity expandActivity2 = (ExpandActivity) proportionListener;
                // The seek bar is zeroed before the new ratio is applied to the canvas.
                expandActivity2.seekBar.setProgress(0);
                expandActivity2.canvas.setRatio(expandRatio);
                return;
            case 8:
                BackConfirmDialog backConfirmDialog = (BackConfirmDialog) this.target;
                // The analytics event uses the dialog's activity as context, then the dialog is
                // dismissed before the activity finishes.
                FirebaseAnalytics.getInstance(backConfirmDialog.activity).a(null, "remove_back_popup_discard_yes");
                backConfirmDialog.dismiss();
                backConfirmDialog.activity.finish();
                return;
            case 9:
                ConnectionErrorDialog connectionErrorDialog = (ConnectionErrorDialog) this.target;
                // The dialog closes first, and the callback then receives RETRY only if one was
                // set; with no callback the click just closes the dialog.
                connectionErrorDialog.dismiss();
                ConnectionErrorDialog.ResultCallback resultCallback = connectionErrorDialog.callback;
                if (resultCallback != null) {
                    resultCallback.onResult(ConnectionErrorDialog.ErrorChoice.RETRY);
                    return;
                }
                return;
            case 10:
                Dialog feedbackDialog = (FeedbackDialog) this.target;
                feedbackDialog.dismiss();
                return;
            case 11:
                Dialog dialog = (BackHomeDialog) this.target;
                dialog.dismiss();
                return;
            case 12:
                Dialog dialog2 = (PurchaseDialog) this.target;
                dialog2.dismiss();
                return;
            case 13:
                Dialog dialog3 = (RatingDialog) this.target;
                dialog3.dismiss();
                return;
            case 14:
                ReportDialog reportDialog = (ReportDialog) this.target;
                // The dialog is dismissed first, but its comment input is still read afterwards.
                reportDialog.dismiss();
                String obj = reportDialog.commentInput.getText().toString();
                // An empty comment sends nothing and shows no toast.
                if (!obj.isEmpty()) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("timestamp", LocaleUtil.getUtcTimestamp());
                    hashMap.put("app_version", "2.15.1");
                    hashMap.put("android_version", LocaleUtil.getAndroidVersion());
                    hashMap.put("device_name", LocaleUtil.getDeviceName());
                    hashMap.put("comment", obj);
                    // A document with timestamp, app and Android versions, device name and comment
                    // is added to the feedbacks collection, and the thank-you toast appears
                    // without waiting for the write.
                    FirebaseFirestore.b().a("feedbacks").a(hashMap);
                    Toaster.showToast(R.string.thanks_for_your_feedback);
                    return;
                }
                return;
            case 15:
                QualityDialog qualityDialog = (QualityDialog) this.target;
                FirebaseAnalytics.getInstance(qualityDialog.activity).a(null, "remove_popup_quality_HD");
                qualityDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("data", qualityDialog.resultData);
                // -1 is Activity.RESULT_OK; the result intent carries resultData under the key
                // data for the caller.
                qualityDialog.activity.setResult(-1, intent);
                qualityDialog.activity.finish();
                return;
            case 16:
                ((RemoveResultDialog) this.target).cancel();
                return;
            case 17:
                EditToolAdapter.EditToolViewHolder editToolViewHolder = (EditToolAdapter.EditToolViewHolder) this.target;
                EditToolAdapter editToolAdapter = editToolViewHolder.adapter;
                EditToolAdapter.EditToolListener editToolListener = editToolAdapter.listener;
                // The tapped tool's mode is mapped by IntEnums.ordinal to a tool index: 0 resize,
                // 1 filter, 2 adjust, 5 text and 6 sticker. Every other index changes no panel but
                // still hides the toolbar and the undo bar below.
                int mode = ((EditToolAdapter.EditTool) editToolAdapter.items.get(editToolViewHolder.getLayoutPosition())).mode;
                EditActivity editActivity = (EditActivity) editToolListener;
                // With no image loaded, every tool tap is ignored.
                if (editActivity.editImage != null) {
                    int toolIndex = IntEnums.ordinal(mode);
                    if (toolIndex == 0) {
                        FirebaseAnalytics.getInstance(editActivity).a(null, "edit_resize_view");
                        editActivity.editState = 1;
                        EditCropAdapter editCropAdapter = editActivity.cropAdapter;
                        CropRatio cropRatio = editActivity.cropRatio;
                        int i4 = 0;
                        while (true) {
                            // The crop ratio is matched by reference against each item's value;
                            // with no match the adapter keeps its previous selection.
                            if (i4 >= editCropAdapter.items.size()) {
                                break;
                            } else if (cropRatio == ((ResizeItem) editCropAdapter.items.get(i4)).value) {
                                editCropAdapter.selectedPosition = i4;
                                editCropAdapter.notifyDataSetChanged();
                                break;
                            } else {
                                i4++;
                            }
                        }
                        editActivity.cropImageView.setImageBitmap(editActivity.editImage);
                        // The first visit to resize starts with a crop rect covering the whole
                        // image, and later visits reuse the rect kept on the activity.
                        if (editActivity.cropRect == null) {
                            editActivity.cropRect = new Rect(0, 0, editActivity.editImage.getWidth(), editActivity.editImage.getHeight());
                        }
                        editActivity.cropImageView.setCropRect(editActivity.cropRect);
                        editActivity.cropImageView.invalidate();
                        editActivity.cropImageView.setVisibility(View.VISIBLE);
                        // The crop view is brought in front and the GPU preview is hidden, so only
                        // the crop view shows while resizing.
                        editActivity.cropImageView.bringToFront();
                        editActivity.gpuImageView.setVisibility(View.GONE);
                        editActivity.toolPanel.setVisibility(View.GONE);
                        editActivity.resizePanel.setVisibility(View.VISIBLE);
                    } else if (toolIndex == 1) {
                        FirebaseAnalytics.getInstance(editActivity).a(null, "edit_filter_view");
                        editActivity.editState = 2;
                        // The slider is restored to the stored intensity before the panel opens.
                        editActivity.intensitySlider.setProgress(editActivity.filterIntensity);
                        FilterAdapter filterAdapter = editActivity.filterAdapter;
                        FilterType filterType = editActivity.appliedFilter;
                        int i5 = 0;
                        while (true) {
                            if (i5 >= filterAdapter.filters.size()) {
                                break;
                            } else if (filterType == ((FilterHolder) filterAdapter.filters.get(i5).second).type) {
                                filterAdapter.selectedIndex = i5;
                                filterAdapter.notifyDataSetChanged();
                                break;
                            } else {
                                i5++;
                            }
                        }
                        editActivity.toolPanel.setVisibility(View.GONE);
                        editActivity.filterPanel.setVisibility(View.VISIBLE);
                    } else if (toolIndex != 2) {
                        if (toolIndex != 5) {
                            if (toolIndex == 6) {
                                // State 7 marks sticker editing.
                                editActivity.editState = 7;
                                // The log text does not describe this step: the sticker panel
                                // takes the place of the tool list.
                                Log.i("DrawingActivity", "onCreate: ");
                                editActivity.toolPanel.setVisibility(View.GONE);
                                editActivity.stickerPanel.setVisibility(View.VISIBLE);
                            }
                        } else {
                            editActivity.editState = 6;
                            // isTextEditing is set before addText inserts the placeholder string.
                            editActivity.isTextEditing = true;
                            editActivity.textPanel.setVisibility(View.VISIBLE);
                            editActivity.toolPanel.setVisibility(View.GONE);
                            editActivity.addText(editActivity.getResources().getString(R.string.add_text_here));
                            editActivity.textPanel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        FirebaseAnalytics.getInstance(editActivity).a(null, "edit_adjust_view");
                        editActivity.editState = 3;
                        // The current filter stack is kept in adjustFilters and replaced with a
                        // fresh stack built from the applied adjust values.
                        editActivity.adjustFilters = editActivity.filterStack;
                        editActivity.filterStack = new FilterStack(editActivity.appliedAdjustValues);
                        // adjustSettings takes the result of clone() on the applied values, so the
                        // panel works on that value rather than on appliedAdjustValues itself.
                        editActivity.adjustSettings = editActivity.appliedAdjustValues.clone();
                        editActivity.toolPanel.setVisibility(View.GONE);
                        editActivity.adjustPanel.setVisibility(View.VISIBLE);
                    }
                    editActivity.setToolbarVisible(false);
                    // INVISIBLE hides the undo/redo bar but keeps its layout space, so the content
                    // below does not shift.
                    editActivity.undoRedoBar.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case 18:
                AdvancedOptionsSheet advancedOptionsSheet = (AdvancedOptionsSheet) this.target;
                FirebaseAnalytics.getInstance(advancedOptionsSheet.requireContext()).a(null, "ai_generate_clear_all_click");
                for (TagOption advancedOption : advancedOptionsSheet.options) {
                    // -1 marks an option with no tag chosen, and one notify then redraws every
                    // option.
                    advancedOption.selectedIndex = -1;
                }
                advancedOptionsSheet.adapter.notifyDataSetChanged();
                return;
            case 19:
                PromptHistorySheet promptHistorySheet = (PromptHistorySheet) this.target;
                Context context = promptHistorySheet.getContext();
                // The saved recent list is overwritten with an empty list under a key taken from
                // the hosting context's simple class name, and the in-memory items are cleared to
                // match.
                RecentStore.saveList(context, context.getClass().getSimpleName(), new ArrayList());
                promptHistorySheet.items.clear();
                promptHistorySheet.adapter.notifyDataSetChanged();
                PromptHistorySheet.Listener listener = promptHistorySheet.listener;
                if (listener != null) {
                    // The listener gets a null prompt, which stands for no selection, before the
                    // sheet closes.
                    listener.onPromptSelected((String) null);
                }
                promptHistorySheet.dismiss();
                return;
            case 20:
                ((TextAlignmentFragment) this.target).setAlignment(TextAlignmentFragment.Alignment.CENTER);
                return;
            case 21:
                EditAppBarView.EditAppBarListener editAppBarListener = ((EditAppBarView) this.target).listener;
                if (editAppBarListener != null) {
                    // With no listener attached, the cancel tap does nothing.
                    editAppBarListener.onCancel();
                    return;
                }
                return;
            case 22:
                w7.e_2 clearTextDelegate = (w7.e_2) this.target;
                EditText editText = clearTextDelegate.i;
                // The text is cleared only when both the field and its Editable exist, but q()
                // runs whenever the field exists.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.q();
                    return;
                }
                return;
            case 23:
                w7.s_2 passwordToggleDelegate = (w7.s_2) this.target;
                TextView textView = passwordToggleDelegate.f;
                if (textView != null) {
                    // The caret position is read before the transformation method is swapped, and
                    // it is restored afterwards when it is not negative.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordToggleDelegate.f;
                    if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        startMode = 1;
                    }
                    // Masked text gets a null transformation and is shown; otherwise a
                    // PasswordTransformationMethod masks it.
                    passwordToggleDelegate.f.setTransformationMethod(startMode != 0 ? null : PasswordTransformationMethod.getInstance());
                    if (selectionEnd >= 0) {
                        passwordToggleDelegate.f.setSelection(selectionEnd);
                    }
                    passwordToggleDelegate.q();
                    return;
                }
                return;
            default:
                // Every action outside 0 to 23 passes the target and the clicked view to this
                // routine.
                com.vungle.ads.b_2.d((com.vungle.ads.b_2) this.target, view);
                return;
        }
    }
}
