/*
 * An Android photo-editing screen that loads a picture from a URI passed in the intent and shows
 * it in a GPU-filtered view, with a layer of movable text and sticker views on top. Each tool
 * opens in its own bottom panel: text, stickers, preset filters, adjustments and crop. A panel
 * edits a preview, then its done handler commits the change and pushes a snapshot, while its
 * cancel handler rebuilds the preview from the committed state. Snapshots hold the applied filter,
 * adjust values, displayed bitmap and a copy of the item list, and restoreHistory replays one onto
 * the canvas. The filter holders and the history stack are only created once the image has loaded
 * and the view has been measured, so pushHistory and the filter calls depend on that setup having
 * run.
 */
package com.talrovan.magiceraser.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.ai.ServerUrlRewriter;
import app.dialog.ActionRunnable;

import app.runnables.DispatchRunnable;

import app.callbacks.ThemedActivity;
import app.callbacks.EditClickListener;
import app.callbacks.EditAdjustListener;
import app.callbacks.EditDialogClickListener;
import app.callbacks.EditDelayedRunnable;
import app.callbacks.ClickDispatcher;
import app.callbacks.CompareTouchListener;
import app.callbacks.TouchDispatcher;

import app.textedit.StickerFragment;
import app.textedit.TextAlignmentFragment;
import app.textedit.TextColorFragment;
import app.textedit.TextFontFragment;
import app.textedit.TextOpacityFragment;
import app.textedit.TextOutlineFragment;

import app.gesture.ImageTouchListener;

import app.ai.BillingManager;
import app.fonts.FontManager;
import app.fonts.ImageUtil;
import app.fonts.FontMetadataCallback;

import app.filter.AdjustListener;
import app.filter.AdjustType;
import app.filter.AdjustToolAdapter;
import app.filter.FilterStack;

import filter.FilterAdapter;
import filter.FilterHolder;
import filter.FilterHost;
import filter.FilterType;

import app.crop.CropRatio;
import app.crop.EditCropAdapter;
import crop.CropRatioListener;

import app.tools.EditToolAdapter;

import com.bumptech.glide.Glide;

import decoration.SpacingItemDecoration;

import dispatch.SharedCallback;

import listeners.ResponseListener;

import heartbeat.CallbackAdapter;

import network.MetadataRequest;
import com.android.volley.toolbox.Volley;

import models.AdjustValues;
import models.ChoiceItem;
import models.FontItem;
import models.GuideLine;
import models.HistoryState;

import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.talrovan.magiceraser.views.AdjustSeekBarView;
import com.talrovan.magiceraser.views.EditAppBarView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import widgets.OutlineTextView;

import util.Toaster;

/**
 * Implements the callbacks of the five text-tool fragments, the sticker picker, the filter list,
 * the adjust and crop lists and the tool list, so each of those components reports its selections
 * straight back into this activity's shared fields.
 */
public class EditActivity extends ThemedActivity implements TextFontFragment.OnFontSelectedListener, TextColorFragment.OnColorSelectedListener, TextOpacityFragment.OnOpacityChangeListener, TextOutlineFragment.OnOutlineChangeListener, TextAlignmentFragment.OnAlignmentSelectedListener, StickerFragment.Listener, FilterHost, AdjustListener, CropRatioListener, EditToolAdapter.EditToolListener {
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView adjustRecycler;
    /**
     * Only tested for null in the adjust panel's cancel handler; while it is null, that cancel
     * leaves the current GPU filter chain as it is.
     */
    public FilterStack adjustFilters;
    /**
     * Commits every uncommitted canvas item by copying its view's live position, rotation, scale,
     * pivot and size into the item and marking it committed. A text item whose text still equals
     * the placeholder string is removed from the canvas and the list instead of being kept. If the
     * selected item is text, its look is copied in as well. The sticker and text done handlers
     * call this before pushHistory, so the snapshot holds the committed values.
     */
    public static void commitTexts(EditActivity activity) {
        // Matches are collected here and removed after the loop, because removing during the
        // indexed loop would shift later items down and skip the one after each removal.
        ArrayList toBeRemoved = new ArrayList<>();
        for (int i = 0; i < activity.items.size(); i++) {
            if (!activity.items.get(i).committed) {
                View view = activity.items.get(i).getView();
                activity.items.get(i).committed = true;
                activity.items.get(i).x = view.getX();
                activity.items.get(i).y = view.getY();
                activity.items.get(i).rotation = view.getRotation();
                activity.items.get(i).scale = view.getScaleX();
                activity.items.get(i).pivotX = view.getPivotX();
                activity.items.get(i).pivotY = view.getPivotY();
                activity.items.get(i).width = view.getWidth();
                activity.items.get(i).height = view.getHeight();
                // Type 1 items are handled as OutlineTextView, so the cast holds for them. A text
                // left as the placeholder counts as never edited and is dropped rather than
                // committed.
                if (activity.items.get(i).type == 1 && activity.getResources().getString(com.talrovan.magiceraser.R.string.add_text_here).equals(((OutlineTextView) view).getText().toString())) {
                    if (activity.items.get(i).getView() != null) {
                        activity.canvasLayout.removeView(activity.items.get(i).getView());
                    }
                    toBeRemoved.add(activity.items.get(i));
                }
            }
        }
        // Removal runs after the view has been taken off canvasLayout, so neither the list nor the
        // layout keeps the dropped text.
        activity.items.removeAll(toBeRemoved);
        if (activity.selectedItem != null && activity.selectedItem.type == 1) {
            OutlineTextView textView = (OutlineTextView) activity.selectedItem.getView();
            activity.selectedItem.text = textView.getText().toString();
            activity.selectedItem.textColor = textView.getCurrentTextColor();
            activity.selectedItem.outlineColor = textView.getOutlineColor();
            activity.selectedItem.outlineWidth = textView.getOutlineWidth();
            activity.selectedItem.alpha = textView.getAlpha();
            // Font and alignment come from the pending selected* fields that onFontSelected and
            // onAlignmentSelected write, not from the view; the other values are read back from
            // the view itself.
            activity.selectedItem.font = activity.selectedItem.selectedFont;
            activity.selectedItem.alignment = activity.selectedItem.selectedAlignment;
        }
    }

    /**
     * Two stacks of HistoryState snapshots. pushHistory pushes onto undoStack and empties
     * redoStack, so any new action drops the redo path.
     */
    public final class HistoryStack {
        public Stack<HistoryState> redoStack;
        public Stack<HistoryState> undoStack;

        HistoryStack() {
            undoStack = new Stack<>();
            redoStack = new Stack<>();
        }
    }

    /**
     * Every text and sticker on the canvas, committed or not. History entries keep separate lists
     * made with copyItems, and restoreHistory swaps this list for a copy of the target entry's
     * list.
     */
    public ArrayList<ChoiceItem> items = new ArrayList<>();
    public HistoryStack history;
    public FilterStack filterStack = new FilterStack();
    /**
     * The filter confirmed by the filter panel. pushHistory records it with its holder's
     * intensity, and applyFilter installs its effect.
     */
    public FilterType appliedFilter;
    /**
     * The filter being previewed in the panel. The done handler copies it into appliedFilter, and
     * restoreHistory sets both fields to the restored filter.
     */
    public FilterType selectedFilter;
    public FilterAdapter filterAdapter;
    /**
     * Committed adjustment values. Snapshots store a clone of them, and cancel paths rebuild
     * filterStack from them.
     */
    public AdjustValues appliedAdjustValues = new AdjustValues();
    /**
     * In-progress adjustment values. The adjust done handler copies them into appliedAdjustValues,
     * and restoreHistory resets them to a clone of the restored values.
     */
    public AdjustValues adjustSettings = new AdjustValues();
    public app.filter.FilterType selectedFilterType = app.filter.FilterType.Brightness;
    /**
     * Written from the intensity slider when the filter panel's done is pressed.
     */
    public int filterIntensity = 100;
    /**
     * The ratio picked in the crop list. It becomes cropRatio only when the resize panel's done is
     * pressed; cancel leaves cropRatio as it was.
     */
    public CropRatio pendingCropRatio = CropRatio.FREE;
    public CropRatio cropRatio = CropRatio.FREE;
    /**
     * The canvas item that currently has the touch listener and outline frame; null when nothing
     * is selected. selectItem sets it and clearSelection resets it.
     */
    public ChoiceItem selectedItem;

    /**
     * Builds a new list with new ChoiceItem(p) for each entry, so adding or removing items later
     * does not change a saved list. restoreHistory reaches the views again through the copies'
     * getView.
     */
    public static ArrayList<ChoiceItem> copyItems(List<ChoiceItem> origin) {
        ArrayList<ChoiceItem> copy = new ArrayList<>();
        for (ChoiceItem p : origin) {
            copy.add(new ChoiceItem(p));
        }
        return copy;
    }

    /**
     * The adapters are created with the activity as their listener when the field is initialised;
     * they are attached to their recyclers only after the image has loaded.
     */
    public final AdjustToolAdapter adjustAdapter = new AdjustToolAdapter(this);
    public final EditCropAdapter cropAdapter = new EditCropAdapter(this);
    public RecyclerView resizeRecycler;
    public final EditToolAdapter toolAdapter = new EditToolAdapter(this);
    public RecyclerView toolRecycler;
    public RecyclerView filterRecycler;
    public RelativeLayout loadingLayout;
    public EditText textInput;
    public ImageView textCancel;
    public ImageView textConfirm;
    public RelativeLayout textInputLayout;
    public EditAppBarView textAppBar;
    public EditAppBarView stickerAppBar;
    public Map<String, List<ChoiceItem>> stickerGroups;
    public EditAppBarView filterAppBar;
    public ConstraintLayout filterPanel;
    public EditAppBarView adjustAppBar;
    public EditAppBarView resizeAppBar;
    public CropImageView cropImageView;
    public BiDirectionalSeekBar adjustSeekBar;
    public ImageButton undoButton;
    public ImageButton redoButton;
    public RelativeLayout canvasLayout;
    public GuideState guideState;
    public TextFontFragment textFontFragment;
    public LinearLayout toolPanel;
    public ConstraintLayout resizePanel;
    public ConstraintLayout adjustPanel;
    public ConstraintLayout stickerPanel;
    public ConstraintLayout textPanel;
    public TextColorFragment textColorFragment;
    public TextAlignmentFragment textAlignFragment;
    public TextOutlineFragment textOutlineFragment;
    public TextOpacityFragment textOpacityFragment;

    /**
     * Serves the five text-tool fragments made in onCreate to the text ViewPager2. It returns the
     * same instances each time instead of creating new ones, so the activity's fields keep
     * pointing at the fragments on screen.
     */
    public static final class TextPagerAdapter extends FragmentStateAdapter {
        /**
         * The order must match the positions in createFragment: 0 font, 1 color, 2 align, 3
         * outline, 4 opacity. Its length is the page count.
         */
        public static final String[] titles = new String[]{"Font", "Color", "Align", "Outline", "Opacity"};
        public TextFontFragment font;
        public TextColorFragment color;
        public TextAlignmentFragment align;
        public TextOutlineFragment outline;
        public TextOpacityFragment opacity;

        public TextPagerAdapter(AppCompatActivity fa, TextFontFragment font, TextColorFragment color, TextAlignmentFragment align, TextOutlineFragment outline, TextOpacityFragment opacity) {
            super(fa);
            this.font = font;
            this.color = color;
            this.align = align;
            this.outline = outline;
            this.opacity = opacity;
        }

        @Override
        public final Fragment createFragment(int position) {
            switch (position) {
                case 0:
                // Any position outside 0–4 also yields the font fragment.
                default:
                    return font;
                case 1:
                    return color;
                case 2:
                    return align;
                case 3:
                    return outline;
                case 4:
                    return opacity;
            }
        }

        @Override
        public final int getItemCount() {
            return titles.length;
        }
    }

    /**
     * One sticker page per group in the map, with a new StickerFragment built for each page from
     * that group's list.
     */
    public static final class StickerPagerAdapter extends FragmentStateAdapter {
        public final Map<String, List<ChoiceItem>> groups;
        public StickerPagerAdapter(EditActivity activity, Map groups) {
            super(activity);
            this.groups = groups;
        }

        @Override
        public final Fragment createFragment(int position) {
            // Position indexes the map's value iteration order, so page 2 is the third list the
            // map yields. The map must keep the same order between calls, or the pages will not
            // line up with their tabs.
            List<ChoiceItem> stickers = (List<ChoiceItem>) groups.values().toArray()[position];
            return new StickerFragment(stickers);
        }

        @Override
        public final int getItemCount() {
            Log.i("DrawingActivity", "getItemCount: " + groups.size());
            return groups.size();
        }
    }

    /**
     * The full-size bitmap from the intent URI, set in the image loader's onSuccess; the filter
     * previews are made from a scaled-down copy of it.
     */
    public Bitmap editImage;
    public GPUImageView gpuImageView;
    /**
     * One holder per FilterType, filled once the image loads. pushHistory, restoreHistory and
     * applyFilter look appliedFilter up here, so they need this map to exist and to hold that key.
     */
    public HashMap<FilterType, FilterHolder> filterHolders;
    /**
     * Set from cropImageView when the resize panel's done is pressed.
     */
    public Bitmap croppedBitmap;
    public RelativeLayout stickerOutline;
    public ViewPager2 stickerPager;
    public TabLayout stickerTabs;
    public ViewPager2 textPager;
    public TabLayout textTabs;
    public AdjustSeekBarView intensitySlider;
    public ConstraintLayout undoRedoBar;
    public ImageButton compareButton;
    /**
     * The crop rectangle read from cropImageView on resize done, stored together with
     * croppedBitmap.
     */
    public Rect cropRect;
    public ImageView deleteIcon;
    public View adjustThumbLeft;
    public View adjustThumbRight;

    public RelativeLayout addLayout;
    public RelativeLayout metaLoadLayout;
    public LinearLayout metaLoadingLayout;
    public LinearLayout metaRetryLayout;
    public RelativeLayout stickerLoadLayout;
    public LinearLayout stickerLoadingLayout;
    public LinearLayout stickerRetryLayout;

    /**
     * Shared exit for the text panel's cancel: it ends text editing, reverts or drops uncommitted
     * text through cancelSelection, restores the tool panel, undo bar, delete icon and toolbar,
     * and sets editState back to 8.
     */
    public static void cancelTextEdit(EditActivity activity) {
        activity.isTextEditing = false;
        activity.textPanel.setVisibility(View.GONE);
        activity.toolPanel.setVisibility(View.VISIBLE);
        activity.cancelSelection();
        activity.showUndoBar();
        activity.deleteIcon.setVisibility(View.VISIBLE);
        activity.setToolbarVisible(true);
        activity.editState = 8;
    }

    /**
     * Makes one canvas item the active one. Any earlier selection is cleared, the view is brought
     * above the others, and a new ImageTouchListener bounded by the canvas size is attached. Type
     * 2 items get a locked listener with the side thumbs hidden, while type 1 text items get an
     * unlocked listener with the thumbs shown, and the text-tool fragments are synced to the
     * item's pending values. The outline frame is then shown and fitted to the view.
     */
    public final void selectItem(ChoiceItem item) {
        clearSelection();
        if (selectedItem != null) {
            selectedItem.getView().setBackground(null);
        }
        selectedItem = item;
        item.getView().bringToFront();
        View view = item.getView();
        // A fresh listener on every selection; setOnTouchListener below replaces any earlier one
        // on this view.
        ImageTouchListener touchListener = new ImageTouchListener(this);
        touchListener.maxWidth = canvasLayout.getWidth();
        touchListener.maxHeight = canvasLayout.getHeight();
        if (item.type == 2) {
            adjustThumbLeft.setVisibility(View.GONE);
            adjustThumbRight.setVisibility(View.GONE);
            touchListener.locked = true;
        } else if (item.type == 1) {
            adjustThumbLeft.setVisibility(View.VISIBLE);
            adjustThumbRight.setVisibility(View.VISIBLE);
            touchListener.locked = false;
            OutlineTextView textView = (OutlineTextView) view;
            // All five fragments must exist before they are synced. For text items they are
            // created in onCreate, so the check only skips the sync if selection happens earlier
            // than that.
            if (selectedItem != null
                    && textView != null
                    && textColorFragment != null
                    && textOpacityFragment != null
                    && textFontFragment != null
                    && textOutlineFragment != null
                    && textAlignFragment != null

            ) {
                // Update UI values for text tools
                textColorFragment.selectColor(selectedItem.selectedColor);
                textOpacityFragment.setOpacity(selectedItem.selectedOpacity);
                // A font whose file is missing on disk is passed as null, so the font list shows
                // no selection instead of a font that cannot be applied.
                textFontFragment.selectFont(selectedItem.selectedFont != null && selectedItem.selectedFont.file != null && selectedItem.selectedFont.file.exists() ? selectedItem.selectedFont : null);
                textOutlineFragment.setOutline(selectedItem.selectedOutlineWidth, selectedItem.selectedOutlineColor);
                // setAlignment is called only when the value differs, so choosing an item with the
                // alignment already shown makes no call.
                if (selectedItem.selectedAlignment != textAlignFragment.alignment) {
                    textAlignFragment.setAlignment(selectedItem.selectedAlignment);
                }
            }
        }
        stickerOutline.setVisibility(View.VISIBLE);
        view.setOnTouchListener(touchListener);
        // EditTouchCallback copies the view's final geometry into this item and pushes a history
        // entry at the end of each gesture, but only while editState is 8.
        touchListener.actionCallback = new EditTouchCallback(view, this, item);
        touchListener.tapCallback = new EditAdjustListener(this);
        // Runs after selectedItem is set, since the method returns at once when it is null.
        updateSelectionFrame();
    }

    /**
     * Shared state for snapping guides: the context and listener are set in onCreate, and the
     * guide lines are added once the canvas has its first layout.
     */
    public static final class GuideState {
        public List<GuideLine> guideLines;

        public GuideListener listener;
        public Context context;

        public GuideState(Context context) {
            this.context = context;
        }
    }

    /**
     * Adds a text view centred on the canvas. The item's committed fields match the view's starting
     * look: white text, no outline, alpha 1 and centre alignment.
     */
    public final void addText(String textContent) {
        OutlineTextView textView = new OutlineTextView(this);
        // The 50 px padding on every side is part of the view's width and height, so commitTexts
        // and the outline frame include it.
        textView.setPadding(50, 50, 50, 50);
        textView.setText(textContent);
        textView.setTextSize(24.0f);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setGravity(Gravity.CENTER);
        // Width is a fixed dimension and height wraps the text, so longer text grows the view
        // downwards rather than sideways.
        int width = getResources().getDimensionPixelSize(com.talrovan.magiceraser.R.dimen.text_view_width);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        canvasLayout.addView(textView, layoutParams);
        // Stays uncommitted until commitTexts runs on text done; until then cancelSelection
        // removes it along with any other uncommitted item.
        final ChoiceItem i = new ChoiceItem(textView);
        i.committed = false;
        i.alpha = 1.0f;
        i.text = textContent;
        i.outlineColor = Color.BLACK;
        i.outlineWidth = 0.0f;
        i.textColor = Color.WHITE;
        i.alignment = TextAlignmentFragment.Alignment.CENTER;
        items.add(i);
        ImageTouchListener l = new ImageTouchListener();
        l.maxWidth = canvasLayout.getWidth();
        l.maxHeight = canvasLayout.getHeight();
        // A tap on the text is routed through EditDialogClickListener with this item.
        textView.setOnClickListener(new EditDialogClickListener(0, this, i));
        // Posted to the view rather than run here, so it runs on a later pass of the UI thread,
        // after the view has been attached to canvasLayout.
        textView.post(new DispatchRunnable(1, this, i));
    }

    /**
     * Discards changes that were not committed. A committed text item gets its view reset to the
     * committed text, colour, outline, alpha, font and alignment. In every other case, including
     * committed stickers, every uncommitted item is taken off the canvas and out of the list. Both
     * paths end by clearing the selection.
     */
    public final void cancelSelection() {
        if (selectedItem == null) {
            return;
        }
        if (selectedItem.committed == true && selectedItem.type == 1) {
            OutlineTextView textView = (OutlineTextView) selectedItem.getView();
            textView.setText(selectedItem.text);
            textView.setTextColor(selectedItem.textColor);
            textView.setOutlineColor(selectedItem.outlineColor);
            textView.setOutlineWidth(selectedItem.outlineWidth);
            textView.setAlpha(selectedItem.alpha);
            // The committed font is applied only if its file still exists; otherwise the view
            // falls back to the default typeface.
            if (selectedItem.font != null && selectedItem.font.file != null && selectedItem.font.file.exists()) {
                Toaster.applyFont(textView, selectedItem.font.file);
            } else {
                textView.setTypeface(Typeface.DEFAULT);
            }
            // Maps the stored alignment to gravity: LEFT gives START, RIGHT gives END and CENTER
            // gives CENTER_HORIZONTAL.
            int gravity;
            if (selectedItem.alignment == TextAlignmentFragment.Alignment.LEFT) {
                gravity = Gravity.START;
            } else if (selectedItem.alignment == TextAlignmentFragment.Alignment.RIGHT) {
                gravity = Gravity.END;
            } else if (selectedItem.alignment == TextAlignmentFragment.Alignment.CENTER) {
                gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                clearSelection();
                return;
            }
            textView.setGravity(gravity);
            clearSelection();
        } else {
            // Removes every uncommitted item, not only the selected one, so an unconfirmed sticker
            // or text added during this panel session is dropped in one pass.
            ArrayList<ChoiceItem> toBeRemoved = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                if (!items.get(i).committed) {
                    if (items.get(i).getView() != null) {
                        canvasLayout.removeView(items.get(i).getView());
                    }
                    toBeRemoved.add(items.get(i));
                }
            }
            items.removeAll(toBeRemoved);
            clearSelection();
        }
    }

    /**
     * Records the current committed state as a new undo entry: the applied filter with its
     * holder's intensity, a clone of the applied adjust values, the displayed bitmap and a copy of
     * the items. Clearing redoStack means an undone step can no longer be redone once a new action
     * is recorded. type is stored on the entry unchanged.
     */
    public final void pushHistory(int type) {
        FilterHolder filterHolder = new FilterHolder(appliedFilter);
        filterHolder.setIntensity(filterHolders.get(appliedFilter).intensity);
        HistoryState history = new HistoryState();
        history.type = type;
        // The adjust values are cloned so later edits to appliedAdjustValues do not reach into the
        // snapshot.
        history.adjustValues = appliedAdjustValues.clone();
        history.filter = filterHolder;
        // The bitmap is stored as a reference, so every entry pushed before the next showImage
        // call shares the same bitmap object.
        history.bitmap = displayedBitmap;
        history.items = copyItems(items);
        this.history.undoStack.push(history);
        this.history.redoStack.clear();
        // The alpha values make undo look enabled and redo disabled, matching a non-empty undo
        // stack and the redo stack just cleared.
        undoButton.setAlpha(1.0f);
        redoButton.setAlpha(0.5f);
    }

    /**
     * Installs the applied filter's effect into filterStack's COMMON_FILTER slot when
     * selectedFilter has a holder, then builds the combined GPU filter group and hands it to
     * gpuImageView. When there is no holder, the stack is rendered without changing that slot.
     */
    public final void applyPreviewFilter() {
        if (filterHolders.get(selectedFilter) != null) {
            filterStack.filters.put(AdjustType.COMMON_FILTER, filterHolders.get(appliedFilter).effect);
        }
        GPUImageFilter filterGroup = filterStack.buildGroup();
        gpuImageView.setFilter(filterGroup);
    }

    /**
     * Same rebuild, but guarded on appliedFilter's own holder. Callers replace filterStack first,
     * so the adjustments and the committed filter are rendered together.
     */
    public final void applyFilter() {
        if (filterHolders.get(appliedFilter) != null) {
            filterStack.filters.put(AdjustType.COMMON_FILTER, filterHolders.get(appliedFilter).effect);
        }
        GPUImageFilter filterGroup = filterStack.buildGroup();
        gpuImageView.setFilter(filterGroup);
    }

    /**
     * Live preview for one filter at a given intensity. It changes that holder's intensity and
     * renders it. A filter with no holder, for example before the image has loaded, does nothing.
     */
    public final void applyFilter(FilterType filter, int value) {
        FilterHolder filterHolder = filterHolders.get(filter);
        if (filterHolder != null) {
            filterHolder.setIntensity(value);
            filterStack.filters.put(AdjustType.COMMON_FILTER, filterHolder.effect);
            GPUImageFilter filterGroup = filterStack.buildGroup();
            gpuImageView.setFilter(filterGroup);
        }
    }

    /**
     * Moves the editor from one snapshot to another. The target's adjust values and filter become
     * both applied and selected, the filter stack is rebuilt from them and re-rendered, the old
     * entry's item views are taken off the canvas, and the target's item views are put back with
     * their saved geometry. Nothing happens when either state is null. displayedBitmap is not
     * touched here.
     */
    public final void restoreHistory(HistoryState from, HistoryState to) {
        if (to != null && from != null) {
            FilterHolder filter = to.filter;
            appliedAdjustValues.set(to.adjustValues);
            // A separate clone, so adjust-panel edits that start after the restore do not write
            // into appliedAdjustValues.
            adjustSettings = appliedAdjustValues.clone();
            appliedFilter = filter.type;
            selectedFilter = filter.type;
            filterHolders.get(filter.type).setIntensity(filter.intensity);
            // A new stack built from the restored values, so no adjustment from before the restore
            // stays in the GPU chain.
            filterStack = new FilterStack(appliedAdjustValues);
            applyFilter();
            // Views are removed before any are added: adding a view that still has a parent throws
            // IllegalStateException, and both lists can refer to the same view.
            if (from.items != null) {
                for (ChoiceItem item : from.items) {
                    if (item.getView() != null) {
                        canvasLayout.removeView(item.getView());
                    }
                }
                clearSelection();
            }
            if (to.items != null) {
                for (ChoiceItem item : to.items) {
                    if (item.getView() != null) {
                        View view = item.getView();
                        view.setX(item.x);
                        view.setY(item.y);
                        view.setScaleX(item.scale);
                        view.setScaleY(item.scale);
                        view.setRotation(item.rotation);
                        view.setPivotX(item.pivotX);
                        view.setPivotY(item.pivotY);
                        // The float sizes are cast to int, which truncates; a saved width of 120.7
                        // gives 120 px.
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        params.width = (int) item.width;
                        params.height = (int) item.height;
                        view.setLayoutParams(params);
                        // addView without params keeps the layout params just set on the view, so
                        // the restored width and height apply.
                        canvasLayout.addView(view);
                    }
                }
                // A new copy, so later edits to items cannot change the snapshot kept in the
                // stack.
                items = copyItems(to.items);
            } else {
                // A target with no item list leaves the canvas with no items.
                items.clear();
            }
        }
    }

    /**
     * Applies a font to the selected text view only if its file exists on disk, and records it as
     * the pending font that commitTexts later commits. A missing file switches the view to the
     * default typeface and leaves the pending font as it was.
     */
    @Override
    public final void onFontSelected(FontItem font) {
        Log.i("DrawingActivity", "onFontSelected: " + font.name);
        if (selectedItem == null) {
            return;
        }
        View view = selectedItem.getView();
        if (view instanceof OutlineTextView) {
            OutlineTextView textView = (OutlineTextView) view;
            if (font.file != null && font.file.exists()) {
                Toaster.applyFont(textView, font.file);
                selectedItem.selectedFont = font;
                textView.post(new EditDelayedRunnable(this, 1));
            } else {
                textView.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * Stores the pending alignment before checking the view type, so the value is recorded even
     * when the view is not a TextView.
     */
    @Override
    public final void onAlignmentSelected(TextAlignmentFragment.Alignment alignment) {
        Log.i("DrawingActivity", "onAlignmentSelected: " + alignment.name());
        if (selectedItem == null) {
            return;
        }
        View view = selectedItem.getView();
        selectedItem.selectedAlignment = alignment;
        if (view instanceof TextView) {
            if (alignment == TextAlignmentFragment.Alignment.LEFT) {
                ((OutlineTextView) view).setGravity(Gravity.START);
            } else if (alignment == TextAlignmentFragment.Alignment.CENTER) {
                ((OutlineTextView) view).setGravity(Gravity.CENTER_HORIZONTAL);
            } else if (alignment == TextAlignmentFragment.Alignment.RIGHT) {
                ((OutlineTextView) view).setGravity(Gravity.END);
            }
        }
    }

    /**
     * Adds a sticker at the canvas centre as a square view with a placeholder drawable, which
     * Glide replaces once the URL loads. The item starts uncommitted, so sticker cancel removes it
     * and sticker done commits it.
     */
    @Override
    public final void onStickerSelected(ChoiceItem item) {
        Log.i("DrawingActivity", "onStickerSelected: " + item.name);

        String stickerUrl = item.url;

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(com.talrovan.magiceraser.R.drawable.ic_love);
        imageView.setPadding(50, 30, 50, 30);

        // Width and height use the same dimension, so the sticker box is square; padding is 50 px
        // across and 30 px top and bottom.
        int size = getResources().getDimensionPixelSize(com.talrovan.magiceraser.R.dimen.sticker_view_width);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        canvasLayout.addView(imageView, layoutParams);

        // Glide loads the URL as a PictureDrawable into the view without blocking, and
        // Glide.with(this) ties the request to the activity's lifecycle.
        Glide.with(this).as(PictureDrawable.class).load(stickerUrl).into(imageView);

        ChoiceItem i = new ChoiceItem(stickerUrl, imageView);
        i.committed = false;
        items.add(i);
        imageView.setOnClickListener(new ClickDispatcher(0, this, i));
        // Run 100 ms later on the canvas's queue, after the new view has been added and has had a
        // chance to lay out.
        canvasLayout.postDelayed(new ActionRunnable(2, this, i), 100);
    }

    /**
     * Binds every view, sets the starting visibility of panels and loaders, wires each panel's
     * done and cancel handlers, and starts loading the image. Setup that needs the bitmap (action
     * bar, adapters, filter previews, first display, first history entry) waits for the loader's
     * onSuccess. Font and sticker metadata loading start at the end.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.talrovan.magiceraser.R.layout.activity_edit);


        canvasLayout = findViewById(com.talrovan.magiceraser.R.id.v_canvas);
        stickerOutline = findViewById(com.talrovan.magiceraser.R.id.rl_sticker_outline);
        stickerOutline.setVisibility(View.GONE);
        stickerPager = findViewById(com.talrovan.magiceraser.R.id.vp_stickers);
        stickerTabs = findViewById(com.talrovan.magiceraser.R.id.tl_sticker_collections);
        stickerPanel = findViewById(com.talrovan.magiceraser.R.id.cl_sticker);
        textPanel = findViewById(com.talrovan.magiceraser.R.id.cl_text);
        filterPanel = findViewById(com.talrovan.magiceraser.R.id.cl_filter);
        toolPanel = findViewById(com.talrovan.magiceraser.R.id.sv_tool);
        toolRecycler = findViewById(com.talrovan.magiceraser.R.id.rv_tools);
        textInput = findViewById(com.talrovan.magiceraser.R.id.edit_text_input);
        textCancel = findViewById(com.talrovan.magiceraser.R.id.iv_input_text_cancel);
        textConfirm = findViewById(com.talrovan.magiceraser.R.id.iv_input_text_confirm);
        textInputLayout = findViewById(com.talrovan.magiceraser.R.id.rl_input_text);
        textAppBar = findViewById(com.talrovan.magiceraser.R.id.edit_text_app_bar_view);
        stickerAppBar = findViewById(com.talrovan.magiceraser.R.id.sticker_app_bar_view);
        filterAppBar = findViewById(com.talrovan.magiceraser.R.id.filter_app_bar_view);
        adjustAppBar = findViewById(com.talrovan.magiceraser.R.id.adjusts_app_bar_view);
        intensitySlider = findViewById(com.talrovan.magiceraser.R.id.asb_filter);
        undoRedoBar = findViewById(com.talrovan.magiceraser.R.id.redo_undo_bar);
        gpuImageView = findViewById(com.talrovan.magiceraser.R.id.gpuimageview);
        // Kept hidden until showImage runs once the view has been measured.
        gpuImageView.setVisibility(View.INVISIBLE);
        filterRecycler = findViewById(com.talrovan.magiceraser.R.id.rv_filters);
        adjustRecycler = findViewById(com.talrovan.magiceraser.R.id.rv_adjust);
        adjustPanel = findViewById(com.talrovan.magiceraser.R.id.cl_adjusts);
        resizeRecycler = findViewById(com.talrovan.magiceraser.R.id.rv_resize);
        cropImageView = findViewById(com.talrovan.magiceraser.R.id.crop_image_view);
        cropImageView.setGuidelines(CropImageView.Guidelines.ON);
        cropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        undoButton = findViewById(com.talrovan.magiceraser.R.id.ib_undo);
        redoButton = findViewById(com.talrovan.magiceraser.R.id.ib_redo);
        compareButton = findViewById(com.talrovan.magiceraser.R.id.ib_compare);
        resizeAppBar = findViewById(com.talrovan.magiceraser.R.id.resize_app_bar_view);
        resizePanel = findViewById(com.talrovan.magiceraser.R.id.cl_resize);
        saveText = findViewById(com.talrovan.magiceraser.R.id.tv_save);
        toolbar = (Toolbar) findViewById(com.talrovan.magiceraser.R.id.tt_action_bar);
        loadingLayout = findViewById(com.talrovan.magiceraser.R.id.rl_loading);
        loadingLayout.setVisibility(View.GONE);
        deleteIcon = findViewById(com.talrovan.magiceraser.R.id.iv_delete);
        adjustSeekBar = findViewById(com.talrovan.magiceraser.R.id.bds_adjust);
        adjustThumbLeft = findViewById(com.talrovan.magiceraser.R.id.v_adjust_thumb_left);
        adjustThumbRight = findViewById(com.talrovan.magiceraser.R.id.v_adjust_thumb_right);
        addLayout = findViewById(com.talrovan.magiceraser.R.id.rl_add);
        metaLoadLayout = findViewById(com.talrovan.magiceraser.R.id.rl_load_meta);
        metaLoadingLayout = findViewById(com.talrovan.magiceraser.R.id.ll_loading_metadata);
        metaRetryLayout = findViewById(com.talrovan.magiceraser.R.id.ll_retry);
        addLayout.setVisibility(View.VISIBLE);
        metaLoadLayout.setVisibility(View.VISIBLE);
        metaLoadingLayout.setVisibility(View.VISIBLE);
        metaRetryLayout.setVisibility(View.GONE);
        stickerLoadLayout = findViewById(com.talrovan.magiceraser.R.id.rl_load_meta_sticker);
        stickerLoadingLayout = findViewById(com.talrovan.magiceraser.R.id.ll_loading_metadata_sticker);
        stickerRetryLayout = findViewById(com.talrovan.magiceraser.R.id.ll_retry_sticker);
        stickerLoadLayout.setVisibility(View.VISIBLE);
        stickerLoadingLayout.setVisibility(View.VISIBLE);
        stickerRetryLayout.setVisibility(View.GONE);
        // Masks out the night-mode bits of uiMode; in night mode the GL background is black
        // (0,0,0), otherwise white (1,1,1), with channels given as 0–1 floats.
        int currentNightMode = this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            gpuImageView.setBackgroundColor(0.0f, 0.0f, 0.0f);
        } else {
            gpuImageView.setBackgroundColor(1.0f, 1.0f, 1.0f);
        }
        // With a pro-processed image and a user who is not a subscriber, FLAG_SECURE makes the
        // system block screenshots and showing the window on non-secure displays.
        isProcessedPro = getIntent().getBooleanExtra("processed_pro", false);
        boolean isPro = isProSubscriber();
        if (isProcessedPro && !isPro) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        FirebaseAnalytics.getInstance(this).a(null,"edit_view");
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE);
        }
        guideState = new GuideState(EditActivity.this);
        guideState.listener = new SharedCallback(4);
        // A one-time listener: it removes itself first, so the guide lines come from the canvas's
        // first laid-out size. A 1080×1500 canvas gives a type 2 line at 750 and a type 1 line at
        // 540.
        canvasLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                canvasLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final ArrayList<GuideLine> guideLines = new ArrayList<>();
                guideLines.add(new GuideLine(2, canvasLayout.getHeight() / 2f));
                guideLines.add(new GuideLine(1, canvasLayout.getWidth() / 2f));
                guideState.guideLines = guideLines;
            }
        });
        textAlignFragment = new TextAlignmentFragment();
        textFontFragment = new TextFontFragment();
        textColorFragment = new TextColorFragment();
        textOutlineFragment = new TextOutlineFragment();
        textOpacityFragment = new TextOpacityFragment();
        textTabs = findViewById(com.talrovan.magiceraser.R.id.tl_text_tools);
        textPager = findViewById(com.talrovan.magiceraser.R.id.vp_text);
        TextPagerAdapter textPagerAdapter = new TextPagerAdapter(this, textFontFragment, textColorFragment, textAlignFragment, textOutlineFragment, textOpacityFragment);
        textPager.setAdapter(textPagerAdapter);
        // Swiping between text tools is disabled, so pages change only through the tabs.
        textPager.setUserInputEnabled(false);
        new TabLayoutMediator(textTabs, textPager, new SharedCallback(5)).attach();
        // The text panel opens on page 1, the colour tool.
        textPager.setCurrentItem(1, false);
        textCancel.setOnClickListener(new EditClickListener(this, 0));
        textConfirm.setOnClickListener(new EditClickListener(this, 4));
        // The sticker done handler runs commitTexts before pushHistory, so the new entry holds the
        // committed geometry, and clears the selection only after the snapshot is taken.
        stickerAppBar.setOnClickListener(new EditAppBarView.EditAppBarListener() {
            @Override
            public final void onDone() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null,"edit_sticker_confirm_click");
                stickerPanel.setVisibility(View.GONE);
                toolPanel.setVisibility(View.VISIBLE);
                commitTexts(EditActivity.this);
                showUndoBar();
                setToolbarVisible(true);
                pushHistory(2);
                clearSelection();
                editState = 8;
            }

            // The sticker cancel handler drops uncommitted stickers through cancelSelection and
            // records no history.
            @Override
            public final void onCancel() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null,"edit_sticker_cancel_click");
                stickerPanel.setVisibility(View.GONE);
                toolPanel.setVisibility(View.VISIBLE);
                cancelSelection();
                showUndoBar();
                setToolbarVisible(true);
                editState = 8;
            }
        });
        // The text done handler follows the same commit-then-snapshot order as the sticker panel,
        // and also ends text editing and shows the delete icon again.
        textAppBar.setOnClickListener(new EditAppBarView.EditAppBarListener() {
            @Override
            public final void onDone() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null,"edit_text_confirm_click");
                isTextEditing = false;
                textPanel.setVisibility(View.GONE);
                toolPanel.setVisibility(View.VISIBLE);
                commitTexts(EditActivity.this);
                showUndoBar();
                deleteIcon.setVisibility(View.VISIBLE);
                setToolbarVisible(true);
                pushHistory(2);
                clearSelection();
                editState = 8;
            }

            @Override
            public final void onCancel() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null,"edit_text_cancel_click");
                cancelTextEdit(EditActivity.this);
            }
        });
        filterAppBar.setOnClickListener(new EditAppBarView.EditAppBarListener() {
            @Override
            public final void onDone() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null,"edit_filter_confirm_click");
                // The selected filter becomes the applied one before pushHistory, so the snapshot
                // records the new filter and its holder's current intensity.
                appliedFilter = selectedFilter;
                pushHistory(2);
                filterIntensity = intensitySlider.getProgress();

                filterPanel.setVisibility(View.GONE);
                toolPanel.setVisibility(View.VISIBLE);
                showUndoBar();
                setToolbarVisible(true);
                editState = 8;
            }

            @Override
            public final void onCancel() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null,"edit_filter_cancel_click");
                // Cancel drops the preview by rebuilding the stack from committed adjust values
                // and rendering the applied filter again.
                filterStack = new FilterStack(appliedAdjustValues);
                applyFilter();

                filterPanel.setVisibility(View.GONE);
                toolPanel.setVisibility(View.VISIBLE);
                showUndoBar();
                setToolbarVisible(true);
                editState = 8;
            }
        });
        adjustAppBar.setOnClickListener(new EditAppBarView.EditAppBarListener() {
            @Override
            public final void onDone() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null,"edit_adjust_confirm_click");
                // Pending adjust values are copied into the applied set before the snapshot is
                // taken.
                appliedAdjustValues.set(adjustSettings);
                pushHistory(2);

                adjustPanel.setVisibility(View.GONE);
                toolPanel.setVisibility(View.VISIBLE);
                showUndoBar();
                setToolbarVisible(true);
                editState = 8;
            }

            @Override
            public final void onCancel() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null,"edit_adjust_cancel_click");
                // Rebuilds the preview from committed values only when adjustFilters is set;
                // either way, the adjust list's selection is reset to -1 and the seek bar is
                // hidden.
                if (adjustFilters != null) {
                    filterStack = new FilterStack(appliedAdjustValues);
                    applyPreviewFilter();
                }
                adjustAdapter.selectedPosition = -1;
                adjustAdapter.notifyDataSetChanged();
                adjustSeekBar.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                toolPanel.setVisibility(View.VISIBLE);
                showUndoBar();
                setToolbarVisible(true);
                editState = 8;
            }
        });
        resizeAppBar.setOnClickListener(new EditAppBarView.EditAppBarListener() {
            @Override
            public final void onDone() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null,"edit_resize_confirm_click");
                // The pending ratio is committed, and the cropped bitmap and crop rect are read
                // from cropImageView. Showing the result is left to the UiDispatch posted 500 ms
                // later on gpuImageView.
                cropRatio = pendingCropRatio;
                croppedBitmap = cropImageView.getCroppedImage();
                filterStack = new FilterStack(appliedAdjustValues);
                applyPreviewFilter();
                cropRect = cropImageView.getCropRect();
                gpuImageView.postDelayed(new app.runnables.UiDispatch(EditActivity.this, 11), 500);

                resizePanel.setVisibility(View.GONE);
                toolPanel.setVisibility(View.VISIBLE);
                showUndoBar();
                setToolbarVisible(true);
                editState = 8;
            }
            @Override
            public final void onCancel() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null,"edit_resize_cancel_click");
                // Cancel swaps the crop view for the GPU view and leaves croppedBitmap, cropRect
                // and cropRatio as they were.
                cropImageView.setVisibility(View.GONE);
                gpuImageView.setVisibility(View.VISIBLE);
                resizePanel.setVisibility(View.GONE);
                toolPanel.setVisibility(View.VISIBLE);
                showUndoBar();
                setToolbarVisible(true);
                editState = 8;
            }
        });
        undoButton.setOnClickListener(new EditClickListener(this, 1));
        redoButton.setOnClickListener(new EditClickListener(this, 5));
        compareButton.setOnTouchListener(new CompareTouchListener(this, 2));
        canvasLayout.setOnTouchListener(new TouchDispatcher(this, 2));
        addLayout.setOnClickListener(new EditClickListener(this, 2));

        // The image URI arrives in the "data" extra. ImageUtil.loadInBackground reports through
        // the callback: onSuccess continues the setup and onError shows a message and finishes the
        // activity.
        Uri selectedImage = getIntent().getParcelableExtra("data");
        ImageUtil.loadInBackground(selectedImage, new ImageUtil.BitmapResultListener() {
            @Override
            public final void onSuccess(Bitmap bitmap) {
                editImage = bitmap;
                // getSupportActionBar is used right after setSupportActionBar, which makes the
                // toolbar the action bar, so it is not null here.
                setSupportActionBar(toolbar);
                Drawable upArrow = getDrawable(com.talrovan.magiceraser.R.drawable.abc_ic_ab_back_material);
                upArrow.setColorFilter(getResources().getColor(com.talrovan.magiceraser.R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                saveText.setOnClickListener(new EditClickListener(EditActivity.this, 7));
                setToolbarVisible(true);
                toolRecycler.setAdapter(toolAdapter);

                filterHolders = new HashMap<>();
                ArrayList filterPreviews = new ArrayList<>();
                // Previews are rendered on the reduced copy from ImageUtil.scaleDown rather than the
                // full image.
                Bitmap thumbnail = ImageUtil.scaleDown(editImage, 256);
                // One GPUImage holds the thumbnail and is reused for every filter, with only its
                // filter changed on each pass.
                GPUImage gpuImage = new GPUImage(EditActivity.this);
                gpuImage.setImage(thumbnail);
                // Render a small preview of every filter for the filter list
                for (FilterType filterType : FilterType.values()) {
                    FilterHolder filterHolder = new FilterHolder(filterType);
                    gpuImage.setFilter(filterHolder.effect);
                    Bitmap filtered = gpuImage.getBitmapWithFilterApplied();
                    // copy(config, true) gives each list entry its own mutable bitmap, separate
                    // from the one the renderer returned.
                    Bitmap preview = filtered.copy(filtered.getConfig(), true);
                    filterHolders.put(filterType, filterHolder);
                    filterPreviews.add(new Pair(preview, filterHolder));
                }
                // The adapter receives (preview, holder) pairs in FilterType.values() order, and
                // the same holders fill filterHolders, so a list tap and the history code use the
                // same objects.
                filterAdapter = new FilterAdapter(EditActivity.this, filterPreviews);
                filterRecycler.setAdapter(filterAdapter);
                int filterSpacing = getResources().getDimensionPixelSize(com.talrovan.magiceraser.R.dimen.recycler_item_spacing);
                filterRecycler.addItemDecoration(new SpacingItemDecoration(filterSpacing));

                intensitySlider.setOnSeekBarChangeListener(new EditAdjustListener(EditActivity.this));

                adjustRecycler.setAdapter(adjustAdapter);
                int borderSpacing = getResources().getDimensionPixelSize(com.talrovan.magiceraser.R.dimen.recycler_item_spacing);
                adjustRecycler.addItemDecoration(new SpacingItemDecoration(borderSpacing));
                // The bidirectional seek bar is centred on 0, so brightness is shifted by 50: a
                // stored 50 shows as 0 and 75 shows as +25.
                adjustSeekBar.setProgress(appliedAdjustValues.brightness - 50);
                adjustSeekBar.setOnProgressChangeListener(new EditAdjustListener(EditActivity.this));

                resizeRecycler.setAdapter(cropAdapter);
                borderSpacing = getResources().getDimensionPixelSize(com.talrovan.magiceraser.R.dimen.recycler_item_spacing);
                resizeRecycler.addItemDecoration(new SpacingItemDecoration(borderSpacing));

                // Waits for a non-zero measured height before showing the image, since GPUImage's
                // CENTER_INSIDE scaling needs the view's size. The listener removes itself only
                // then, so earlier zero-height passes keep it registered.
                gpuImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public final void onGlobalLayout() {
                        if (gpuImageView.getMeasuredHeight() > 0) {
                            gpuImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            int viewWidth = gpuImageView.getMeasuredWidth();
                            int viewHeight = gpuImageView.getMeasuredHeight();

                            showImage(gpuImageView, editImage);

                            // The history stack starts here, so undo and redo work only after the
                            // first measured layout.
                            history = new HistoryStack();
                            appliedFilter = FilterType.Original;
                            selectedFilter = FilterType.Original;
                            appliedAdjustValues = new AdjustValues();
                            // The baseline entry: Original filter and default adjust values. Both
                            // buttons are then dimmed, since there is nothing earlier to undo to.
                            pushHistory(2);
                            redoButton.setAlpha(0.5f);
                            undoButton.setAlpha(0.5f);
                        }
                    }
                });
            }

            @Override
            public final void onError(Exception error) {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null,"edit_image_load_error");
                Toaster.showToast(com.talrovan.magiceraser.R.string.image_is_corrupted_or_in_unsupported_format);
                finish();
            }
        });
        // The retry rows restart metadata loading through EditClickListener with their own codes.
        metaRetryLayout.setOnClickListener(new EditClickListener(this, 6));
        stickerRetryLayout.setOnClickListener(new EditClickListener(this, 3));
        // Both metadata loads begin while the image is still loading, each showing its own loading
        // row.
        loadMetadata();
        loadStickerMetadata();
    }

    /**
     * 8 is the value every panel's done and cancel handler sets. EditTouchCallback records a
     * finished gesture into history only while editState holds it.
     */
    public int editState = 8;

    /**
     * Cleared by the text done and cancel paths.
     */
    public boolean isTextEditing = false;

    public boolean isProcessedPro;

    public TextView saveText;

    public Toolbar toolbar;

    /**
     * Removes the background and touch listener from every item, so no item can be dragged until
     * selectItem attaches a new listener. It also hides the outline frame and sets selectedItem to
     * null.
     */
    public final void clearSelection() {
        for (ChoiceItem i : items) {
            i.getView().setBackground(null);
            i.getView().setOnTouchListener(null);
        }
        stickerOutline.setVisibility(View.GONE);
        selectedItem = null;
    }

    /**
     * Any status other than the two named strings counts as subscribed. A null status gives !false
     * && !false, which is true.
     */
    public final boolean isProSubscriber() {
        String status = BillingManager.getInstance().subscriptionStatus.getValue();
        return !"no_subscription".equals(status) && !"unknown_subscription".equals(status);
    }

    /**
     * Shows the font metadata loader and hides the retry row and the text app bar.
     * FontMetadataCallback passes the fetch result to FontListener.
     */
    public final void loadMetadata() {
        metaLoadLayout.setVisibility(View.VISIBLE);
        metaRetryLayout.setVisibility(View.GONE);
        metaLoadingLayout.setVisibility(View.VISIBLE);
        textAppBar.setVisibility(View.INVISIBLE);
        FontManager fontManager = FontManager.getInstance();
        FontListener progressListener = new FontListener();
        fontManager.fetchFontMetadata(new FontMetadataCallback(fontManager, progressListener));
    }

    /**
     * Builds a Volley request for the sticker metadata. A response goes through ResponseListener
     * to FontManager with metadataListener, and an error goes through CallbackAdapter to
     * metadataListener's onError. The sticker app bar stays hidden while the request runs.
     */
    public final void loadStickerMetadata() {
        stickerLoadLayout.setVisibility(View.VISIBLE);
        stickerRetryLayout.setVisibility(View.GONE);
        stickerLoadingLayout.setVisibility(View.VISIBLE);
        stickerAppBar.setVisibility(View.INVISIBLE);
        FontManager fontManager = FontManager.getInstance();
        FontManager.MetadataListener metadataListener = new StickerCollectionsCallback() {
            @Override
            public final void onError(Exception e) {
                Log.e("StickerHelper", "onError: ", e);
                // runOnUiThread runs the UiDispatch at once when already on the UI thread and
                // posts it to the main thread otherwise, so the view changes it makes happen on
                // the UI thread.
                runOnUiThread(new app.runnables.UiDispatch(EditActivity.this, 27));
            }
        };
        MetadataRequest metadataRequest = new MetadataRequest("https://media.example/stickers/metadata.json",
                new ResponseListener(1, fontManager, metadataListener),
                new CallbackAdapter(metadataListener, 12));
        // Each call creates a new request queue on FontManager's context, with the HTTP stack from
        // ServerUrlRewriter.stack().
        Volley.newRequestQueue(fontManager.context, ServerUrlRewriter.stack()).add(metadataRequest);
    }

    /**
     * The font loading listener of loadMetadata; its UI updates run on activity.
     */
    public final class FontListener implements FontManager.ProgressListener {
        /**
         * Gives the listener the owning activity, on which its UI updates run.
         */
        public final EditActivity activity = EditActivity.this;
    }

    /**
     * The sticker metadata listener of loadStickerMetadata: FontManager hands it the sticker
     * groups, and the request's error listener the error.
     */
    public abstract class StickerCollectionsCallback implements FontManager.MetadataListener {
        /**
         * The owning activity, kept so the concrete callback can reach its views.
         */
        public final EditActivity activity = EditActivity.this;

        public abstract void onError(Exception e);
    }

    /**
     * Fits the bitmap inside the view without cropping and records it as displayedBitmap, which
     * the next pushHistory stores.
     */
    public final void showImage(GPUImageView imageView, Bitmap bitmap) {
        imageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        imageView.setImage(bitmap);
        displayedBitmap = bitmap;
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE, so hiding the toolbar and save text does not shift the
     * surrounding layout.
     */
    public final void setToolbarVisible(boolean visible) {
        toolbar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        saveText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public final void showUndoBar() {
        undoRedoBar.setVisibility(View.VISIBLE);
    }

    /**
     * Fits stickerOutline around the selected view: the frame size is the view's size times its
     * scale, its position is the view's screen position relative to the canvas, and its rotation
     * matches the view's. It does nothing without a selection. A 200×100 view at scale 1.5 gives a
     * 300×150 frame.
     */
    public final void updateSelectionFrame() {
        if (selectedItem == null) return;

        View view = selectedItem.getView();

        // 1. Kích thước view sau scale
        float baseWidth = view.getWidth();
        float baseHeight = view.getHeight();

        // Rounded to whole pixels: 201 × 1.25 = 251.25 becomes 251.
        int scaledWidth = Math.round(baseWidth * view.getScaleX());
        int scaledHeight = Math.round(baseHeight * view.getScaleY());

        // 2. Set kích thước frame
        ViewGroup.LayoutParams frameParams = stickerOutline.getLayoutParams();
        frameParams.width = scaledWidth;
        frameParams.height = scaledHeight;
        stickerOutline.setLayoutParams(frameParams);

        // 3. Lấy vị trí view trên màn hình (đã bao gồm scale & rotation)
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);

        int[] canvasLocation = new int[2];
        canvasLayout.getLocationOnScreen(canvasLocation);

        // 4. Tính toán vị trí sao cho frame khớp viền ngoài
        float frameX = viewLocation[0] - canvasLocation[0];
        float frameY = viewLocation[1] - canvasLocation[1];

        stickerOutline.setX(frameX);
        stickerOutline.setY(frameY);

        // 5. Đặt pivot tại góc trên trái
        stickerOutline.setPivotX(0);
        stickerOutline.setPivotY(0);

        // 6. Apply rotation (scale KHÔNG cần vì đã tính vào frame)
        stickerOutline.setRotation(view.getRotation());

        // 7. Update layout
        stickerOutline.requestLayout();
        stickerOutline.bringToFront();
    }

    /**
     * Changes only the live view and the pending colour. The committed textColor is updated only
     * by commitTexts, so cancelSelection can still revert it.
     */
    @Override
    public final void onColorSelected(int color) {
        Log.i("DrawingActivity", "onColorSelected: " + color);
        if (selectedItem == null) {
            return;
        }
        View view = selectedItem.getView();
        if (view instanceof OutlineTextView) {
            ((OutlineTextView) view).setTextColor(color);
            selectedItem.selectedColor = color;
        }
    }

    @Override
    public final void onOpacityChanged(int value) {
        Log.i("DrawingActivity", "onOpacityChanged: " + value);
        if (selectedItem == null) {
            return;
        }
        View view = selectedItem.getView();
        if (view instanceof TextView) {
            // The slider range is divided by 100 for alpha, so 40 gives 0.4. The raw value is kept
            // as the pending opacity for the fragment.
            view.setAlpha((float) value / 100);
            selectedItem.selectedOpacity = value;
        }
    }

    @Override
    public final void onOutlineWidthChanged(int value) {
        Log.i("DrawingActivity", "onOutlineWidthChanged: " + value);
        if (selectedItem == null) {
            return;
        }
        View view = selectedItem.getView();
        if (view instanceof OutlineTextView) {
            ((OutlineTextView) view).setOutlineWidth((float) value * 0.2f);
            selectedItem.selectedOutlineWidth = value;
        }
    }

    /**
     * Like the colour handler, it changes only the view and the pending outline colour;
     * commitTexts reads the colour back from the view.
     */
    @Override
    public final void onOutlineColorChanged(int color) {
        Log.i("DrawingActivity", "onOutlineColorSelected: " + color);
        if (selectedItem == null) {
            return;
        }
        View view = selectedItem.getView();
        if (view instanceof OutlineTextView) {
            ((OutlineTextView) view).setOutlineColor(color);
            selectedItem.selectedOutlineColor = color;
        }
    }

    /**
     * The toolbar's home arrow acts like the system back button.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            FirebaseAnalytics.getInstance(this).a(null,"edit_back_click");
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set only by showImage and stored by reference in every snapshot pushHistory makes.
     */
    public Bitmap displayedBitmap;

    /**
     * A marker type with no methods, used as the type of GuideState.listener.
     */
    public interface GuideListener {}
}
