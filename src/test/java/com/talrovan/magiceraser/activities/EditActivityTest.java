/*
 * Drives the edit screen end to end under Robolectric. Each test opens it with a picture Uri in
 * the "data" extra and waits for its history to exist. It then taps tools, rows and app-bar
 * buttons and checks the screen's fields, history stack, toasts and next intent. The helpers wrap
 * the shared steps: open builds and waits, tool and page pick a tool row or a text tab, addText
 * types and confirms, tap maps a point of an item through its own matrix onto the canvas, and save
 * catches the gallery write and follows to the next screen. The only state the tests share is the
 * picture field, which setUp rebuilds after StandIn.freshApp before every test.
 */
package com.talrovan.magiceraser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;


import com.talrovan.magiceraser.StandIn;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import app.filter.AdjustType;
import app.textedit.TextAlignmentFragment;
import filter.FilterHolder;
import filter.FilterType;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import models.ChoiceItem;
import models.FontItem;
import widgets.OutlineTextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import v89.talrovan.magiceraser.R;

/**
 * The edit screen as the gallery opens it (a `data` Uri of a 400x300 red picture): its tools, its
 * history, its fonts and stickers from the stand-in server, and its save. Robolectric runs no
 * OpenGL, so a GPUImage render hands back the picture unchanged (stubs/gpuimage): the filter looks
 * themselves are not rendered here, only chosen and wired.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp") // a phone: the screen keeps 320dp under the picture for its panels
public class EditActivityTest {

    /**
     * Rebuilt in setUp before every test, so each open hands the screen a new 400x300 picture
     * rather than one an earlier test touched.
     */
    private Uri image;

    @Before
    public void setUp() throws Exception {
        StandIn.freshApp();
        image = StandIn.picture(400, 300, Color.RED, Color.RED);
    }

    private EditActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume; putExtra adds the picture
        // to the caller's own intent, which is why callers that reuse an intent pass a copy.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent.putExtra("data", image)).setup().get();
        // Tests read edit.history.undoStack straight after opening, so this waits until history is
        // non-null instead of assuming that create already filled it.
        StandIn.idleUntil(() -> edit.history != null);
        return edit;
    }

    private EditActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class));
    }

    /** Tool rows: 0 resize, 1 filter, 2 adjust, 3 sticker, 4 text. */
    private static void tool(EditActivity edit, int position) {
        StandIn.clickRow(edit.toolRecycler, position);
    }

    /** Taps save and follows to the screen it opens; the gallery gets the picture's bytes. */
    private static Intent save(EditActivity edit, ByteArrayOutputStream gallery) {
        // The gallery catch is armed before the click so that the save's bytes land in the given
        // stream; the Uri it returns must be what the next screen receives as its data extra.
        Uri saved = StandIn.catchGallerySave(gallery);
        edit.saveText.performClick();
        Intent next = StandIn.nextScreen(edit);
        assertEquals(saved, next.getParcelableExtra("data"));
        return next;
    }

    /** A finger's tap on the canvas, at a point of the item's own view. */
    private static void tap(EditActivity edit, View item, float x, float y) {
        float[] point = {x, y};
        // The item may be moved, scaled or rotated, so the point in its own coordinates goes
        // through its matrix first, and adding left and top then gives canvas coordinates; with no
        // transform, point (10,10) of an item at left 100, top 50 becomes (110,60).
        item.getMatrix().mapPoints(point);
        // A DOWN and an UP at the same spot with no MOVE between them, so the canvas sees a tap
        // and not a drag.
        StandIn.touch(edit.canvasLayout, MotionEvent.ACTION_DOWN, item.getLeft() + point[0], item.getTop() + point[1]);
        StandIn.touch(edit.canvasLayout, MotionEvent.ACTION_UP, item.getLeft() + point[0], item.getTop() + point[1]);
    }

    /** Opens a page of the text tabs: 0 font, 1 colour, 2 alignment, 3 outline, 4 opacity. */
    private static void page(EditActivity edit, int position) {
        edit.textTabs.getTabAt(position).select();
        // Idles the main looper for 50 ms so the selected page's fragment is attached before tests
        // reach into its views.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** The text tool adds a placeholder text; the typed text replaces it. */
    private static void addText(EditActivity edit, String text) {
        edit.textInput.setText(text);
        // Confirming swaps the placeholder for the typed text, so after this the selected item
        // shows the given string.
        edit.textConfirm.performClick();
    }

    @Test
    public void aSaveThatFailsIsToldAndThePictureShowsAgain() {
        EditActivity edit = open();
        // Making the gallery write fail before the tap means the save cannot finish.
        StandIn.failGallerySave();
        edit.saveText.performClick();
        // The save runs asynchronously, so this waits until the latest toast is the save error
        // rather than checking at once.
        StandIn.idleUntil(() -> edit.getString(R.string.save_error).equals(ShadowToast.getTextOfLatestToast()));
        // After a failure, the loading layout is hidden and the GPU image view is shown again, so
        // the user is not left facing a spinner.
        assertEquals(View.GONE, edit.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, edit.gpuImageView.getVisibility());
    }

    @Test
    public void cropTextAndSaveOpenTheSavedScreenWithTheEditedPicture() {
        EditActivity edit = open();
        tool(edit, 0);
        // Row 5 is the 1:1 ratio, so the 400x300 picture is cut to its shorter side and becomes
        // 300x300, as the decoded size checks below.
        StandIn.clickRow(edit.resizeRecycler, 5); // 1:1
        edit.resizeAppBar.findViewById(R.id.iv_text_done).performClick();
        // Lets the crop finish on the main looper before the history is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The opened picture is the first history entry, and the applied crop adds the second.
        assertEquals(2, edit.history.undoStack.size());
        tool(edit, 4);
        addText(edit, "Hello");
        edit.textAppBar.findViewById(R.id.iv_text_done).performClick();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Intent next = save(edit, out);
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // The screen was opened with no calling_activity, so the saved screen receives none
        // either.
        assertNull(next.getStringExtra("calling_activity"));
        Bitmap picture = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        assertEquals(300, picture.getWidth());
        assertEquals(300, picture.getHeight());
        // A JPEG: red stays red in the corner, and the white text crosses the middle row.
        assertTrue(Color.red(picture.getPixel(10, 10)) > 240 && Color.green(picture.getPixel(10, 10)) < 16);
        // Counts pixels on row 150, the middle of 300, whose green channel is above 200; the red
        // background has almost no green, so any such pixel comes from the white text.
        int white = 0;
        for (int x = 0; x < 300; x++) {
            white += Color.green(picture.getPixel(x, 150)) > 200 ? 1 : 0;
        }
        assertTrue("the text is drawn on the picture", white > 0);
    }

    @Test
    public void undoAndRedoWalkTheHistory() {
        EditActivity edit = open();
        // Only the opened picture is in history, and both buttons are dimmed to 0.5 while there is
        // nothing to undo or redo.
        assertEquals(1, edit.history.undoStack.size());
        assertEquals(0.5f, edit.undoButton.getAlpha(), 0f);
        assertEquals(0.5f, edit.redoButton.getAlpha(), 0f);

        tool(edit, 4);
        addText(edit, "Hello");
        StandIn.idleUntil(() -> true); // the screen is laid out between two taps
        edit.textAppBar.findViewById(R.id.iv_text_done).performClick();
        View text = edit.items.get(0).getView();
        StandIn.idleUntil(() -> true);
        // Keeps the text's position so the test can check that compare puts it back exactly where
        // it was.
        float y = text.getY();
        assertEquals(1f, edit.undoButton.getAlpha(), 0f);
        // Holding compare shows the first state; letting go brings the edit back, where it was.
        StandIn.touch(edit.compareButton, MotionEvent.ACTION_DOWN, 1, 1);
        // While compare is held down, the text view is detached from the canvas so that only the
        // first state shows.
        assertNull(text.getParent());
        StandIn.touch(edit.compareButton, MotionEvent.ACTION_UP, 1, 1);
        assertSame(edit.canvasLayout, text.getParent());
        StandIn.idleUntil(() -> true);
        assertEquals(y, text.getY(), 0f);
        // Compare changed nothing in history, so redo stays dim.
        assertEquals(0.5f, edit.redoButton.getAlpha(), 0f);

        edit.undoButton.performClick();
        // Undo removes both the item and its view from the canvas, and the only entry left is the
        // opened picture, so undo dims and redo lights.
        assertTrue(edit.items.isEmpty());
        assertNull(text.getParent());
        assertEquals(0.5f, edit.undoButton.getAlpha(), 0f);
        assertEquals(1f, edit.redoButton.getAlpha(), 0f);

        edit.redoButton.performClick();
        // Redo brings back the same view object and not a new one, which is why the earlier text
        // reference is attached to the canvas again.
        assertEquals("Hello", ((OutlineTextView) edit.items.get(0).getView()).getText().toString());
        assertSame(edit.canvasLayout, text.getParent());
        assertEquals(1f, edit.undoButton.getAlpha(), 0f);
        assertEquals(0.5f, edit.redoButton.getAlpha(), 0f);
    }

    @Test
    public void theThirtySecondTextIsRefused() {
        EditActivity edit = open();
        tool(edit, 4);
        // The text tool has already added one placeholder, so these 31 taps make 32 attempts; 31
        // items are kept and the 32nd is refused with the limit_text toast.
        for (int i = 0; i < 31; i++) {
            edit.addLayout.performClick();
        }
        StandIn.idleUntil(() -> true);
        assertEquals(31, edit.items.size());
        assertEquals(edit.getString(R.string.limit_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProPictureIsSavedOnlyBySubscribers() throws Exception {
        // An intent as sent from RemoveActivity with a pro result; each open below takes a copy
        // because open adds the picture to the intent it is given.
        Intent fromRemove = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("calling_activity", "RemoveActivity").putExtra("processed_pro", true);
        EditActivity free = open(new Intent(fromRemove));
        // For a user without a subscription, the window carries FLAG_SECURE while a pro result is
        // on screen.
        assertTrue((free.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        free.saveText.performClick();
        // Save opens billing instead of writing the picture.
        assertEquals(BillingActivity.class.getName(), StandIn.nextScreen(free).getComponent().getClassName());

        // After a remove_ads subscription, a newly opened screen clears FLAG_SECURE, saves
        // normally and passes calling_activity on to the saved screen.
        StandIn.subscribe("remove_ads");
        EditActivity paid = open(new Intent(fromRemove));
        assertEquals(0, paid.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        Intent next = save(paid, new ByteArrayOutputStream());
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RemoveActivity", next.getStringExtra("calling_activity"));
    }

    @Test
    public void filterAndAdjustmentsAreAppliedOnDoneDroppedOnCancelAndUndone() {
        EditActivity edit = open();
        tool(edit, 1);
        // The filter rows follow the FilterType order, so Foodie's ordinal is its row.
        StandIn.clickRow(edit.filterRecycler, FilterType.Foodie.ordinal());
        FilterHolder foodie = edit.filterHolders.get(FilterType.Foodie);
        // Choosing a filter puts that holder's effect into the COMMON_FILTER slot of the filter
        // stack.
        assertSame(foodie.effect, edit.filterStack.filters.get(AdjustType.COMMON_FILTER));
        // GPUImage's lookup filter reads a 512x512 table: 8x8 tiles of 64x64.
        assertEquals(512, ((GPUImageLookupFilter) foodie.effect).getBitmap().getWidth());
        assertEquals(View.VISIBLE, edit.intensitySlider.getVisibility());
        // Moving the slider writes straight into the chosen holder's intensity.
        edit.intensitySlider.setProgress(40);
        assertEquals(40, foodie.intensity);
        edit.filterAppBar.findViewById(R.id.iv_text_done).performClick();
        assertEquals(FilterType.Foodie, edit.appliedFilter);

        tool(edit, 2);
        StandIn.clickRow(edit.adjustRecycler, 0); // brightness
        // A change of +30 from the starting brightness of 50, which the undo below returns to,
        // gives 80.
        edit.adjustSeekBar.updateValue(30, false, true); // as a scroll of the sticks ends
        assertEquals(80, edit.filterStack.adjust.brightness);
        edit.adjustAppBar.findViewById(R.id.iv_text_done).performClick();
        assertEquals(80, edit.appliedAdjustValues.brightness);
        tool(edit, 2);
        StandIn.clickRow(edit.adjustRecycler, 0);
        // This change of -40 would give 40, but cancel drops it and leaves the applied value at
        // 80.
        edit.adjustSeekBar.updateValue(-40, false, true);
        edit.adjustAppBar.findViewById(R.id.iv_text_cancel).performClick();
        assertEquals(80, edit.appliedAdjustValues.brightness);
        // Three entries: the opened picture, the filter done and the adjust done; the cancelled
        // adjust adds none.
        assertEquals(3, edit.history.undoStack.size());

        // The first undo takes back only the brightness, so it returns to 50 while the filter
        // keeps intensity 40.
        edit.undoButton.performClick();
        assertEquals(50, edit.appliedAdjustValues.brightness);
        assertEquals(40, foodie.intensity);
        // The second undo takes back the filter, so Original is applied and its effect is back in
        // the COMMON_FILTER slot.
        edit.undoButton.performClick();
        assertEquals(FilterType.Original, edit.appliedFilter);
        assertSame(edit.filterHolders.get(FilterType.Original).effect, edit.filterStack.filters.get(AdjustType.COMMON_FILTER));
    }

    @Test
    public void fontsAndStickersComeFromTheStandInServer() {
        EditActivity edit = open();
        StandIn.idleUntil(() -> edit.textAppBar.getVisibility() == View.VISIBLE);
        tool(edit, 4);
        page(edit, 0);
        // The font list fills asynchronously, so this waits until at least one font has arrived.
        StandIn.idleUntil(() -> edit.textFontFragment.fonts.size() > 0);
        FontItem font = edit.textFontFragment.fonts.get(0);
        StandIn.clickRow(edit.textFontFragment.fontList, 0);
        // Choosing a font stores its file on disk and sets it on the selected text, so the
        // typeface is no longer the default.
        assertTrue(font.file.exists());
        assertSame(font, edit.selectedItem.selectedFont);
        assertNotEquals(Typeface.DEFAULT, ((OutlineTextView) edit.selectedItem.getView()).getTypeface());
        edit.textAppBar.findViewById(R.id.iv_text_cancel).performClick();

        StandIn.idleUntil(() -> edit.stickerAppBar.getVisibility() == View.VISIBLE);
        tool(edit, 3);
        assertEquals(7, edit.editState);
        assertEquals(View.VISIBLE, edit.stickerPanel.getVisibility());
        // One tab per sticker group.
        assertEquals(edit.stickerGroups.size(), edit.stickerTabs.getTabCount());
        StandIn.clickRow(edit.stickerPanel.findViewById(R.id.rvStickers), 0);
        ImageView sticker = (ImageView) edit.items.get(0).getView();
        // The sticker's picture arrives after the item is added, so this waits until its drawable
        // is set.
        StandIn.idleUntil(() -> sticker.getDrawable() instanceof PictureDrawable);
        edit.stickerAppBar.findViewById(R.id.iv_text_done).performClick();
        // Cancelling the text tool added no entry, so the opened picture plus the committed
        // sticker make two.
        assertEquals(2, edit.history.undoStack.size());
        assertTrue(edit.items.get(0).committed);
    }

    /** A tap on the selection frame's Delete corner passes through the frame to the sticker's own listener. */
    @Test
    public void aTapOnTheFramesDeleteCornerRemovesTheSticker() {
        EditActivity edit = open();
        StandIn.idleUntil(() -> !edit.stickerGroups.isEmpty());
        tool(edit, 3);
        StandIn.clickRow(edit.stickerPanel.findViewById(R.id.rvStickers), 0);
        View sticker = edit.items.get(0).getView();
        // Waits for layout so that the centre and corner points below are not zero-sized.
        StandIn.idleUntil(() -> sticker.getWidth() > 0); // laid out
        // The first tap only selects the sticker and shows its frame; it must come before the
        // corner tap.
        tap(edit, sticker, sticker.getWidth() / 2f, sticker.getHeight() / 2f); // selects it, and the frame shows
        StandIn.idleUntil(() -> edit.selectedItem != null && edit.stickerOutline.getVisibility() == View.VISIBLE);
        // A point near the view's own top-left corner, mapped through its matrix, falls under the
        // frame's Delete corner and removes the sticker and its view.
        tap(edit, sticker, 10, 10);
        assertTrue(edit.items.isEmpty());
        assertNull(sticker.getParent());
    }

    @Test
    public void withTheServerDownFontsAndStickersOfferARetryThatLoadsThem() throws Exception {
        // An array lets the lambda hand the opened screen out to the rest of the test.
        EditActivity[] opened = new EditActivity[1];
        // Inside serverDown both the font and sticker loads fail; once it returns, requests
        // succeed again for the retries below.
        StandIn.serverDown(() -> {
            EditActivity edit = opened[0] = open();
            StandIn.idleUntil(() -> edit.metaRetryLayout.getVisibility() == View.VISIBLE
                    && edit.stickerRetryLayout.getVisibility() == View.VISIBLE);
            // While retry is offered, the sticker loading indicator is hidden.
            assertEquals(View.GONE, edit.stickerLoadingLayout.getVisibility());
        });
        EditActivity edit = opened[0];
        // Retry swaps to the loading indicator at once, before any answer comes back.
        edit.stickerRetryLayout.performClick();
        assertEquals(View.VISIBLE, edit.stickerLoadingLayout.getVisibility());
        assertEquals(View.GONE, edit.stickerRetryLayout.getVisibility());
        edit.metaRetryLayout.performClick();
        assertEquals(View.VISIBLE, edit.metaLoadingLayout.getVisibility());
        // Both load layouts hide only after the retried requests succeed, and the sticker groups
        // are filled.
        StandIn.idleUntil(() -> edit.stickerLoadLayout.getVisibility() == View.GONE
                && edit.metaLoadLayout.getVisibility() == View.GONE);
        assertFalse(edit.stickerGroups.isEmpty());
    }

    @Test
    public void textStylesAreKeptOnDoneAndTakenBackOnCancel() {
        EditActivity edit = open();
        tool(edit, 4);
        addText(edit, "Hello");
        OutlineTextView text = (OutlineTextView) edit.selectedItem.getView();
        page(edit, 1);
        // The selection frame is a border: the text shows through it.
        Bitmap framed = Bitmap.createBitmap(edit.stickerOutline.getWidth(), edit.stickerOutline.getHeight(), Bitmap.Config.ARGB_8888);
        edit.stickerOutline.draw(new Canvas(framed));
        assertEquals(0, Color.alpha(framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2)));
        StandIn.clickRow(edit.textColorFragment.colorList, 2);
        int color = text.getCurrentTextColor();
        // Row 2 of the colour list is not white, so the text colour changes.
        assertNotEquals(Color.WHITE, color);
        page(edit, 2);
        edit.textAlignFragment.rightIcon.performClick();
        page(edit, 3);
        edit.textOutlineFragment.widthSeekBar.setProgress(10);
        page(edit, 4);
        edit.textOpacityFragment.seekBar.setProgress(40);
        edit.textAppBar.findViewById(R.id.iv_text_done).performClick();
        ChoiceItem item = edit.items.get(0);
        assertEquals(color, item.textColor);
        assertEquals(TextAlignmentFragment.Alignment.RIGHT, item.alignment);
        // Outline progress 10 is stored as width 2, and opacity progress 40 is stored as alpha
        // 0.4.
        assertEquals(2f, item.outlineWidth, 0.001f);
        assertEquals(0.4f, item.alpha, 0.001f);

        // Clicking the text opens it for editing again with the styles it kept.
        text.performClick();
        page(edit, 1);
        StandIn.clickRow(edit.textColorFragment.colorList, 3);
        page(edit, 2);
        edit.textAlignFragment.leftIcon.performClick();
        // Cancel takes back both the new colour and the left alignment, so the text keeps its
        // earlier colour and its right (END) gravity.
        edit.textAppBar.findViewById(R.id.iv_text_cancel).performClick();
        assertEquals(color, text.getCurrentTextColor());
        assertEquals(Gravity.END, text.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
    }

    /** The font list is answered only once the screen is gone. */
    @Test
    public void leavingTheScreenBeforeTheFontListArrivesIsNoCrash() throws Exception {
        ActivityController<EditActivity> screen = Robolectric.buildActivity(EditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("data", image)).setup();
        EditActivity edit = screen.get();
        StandIn.idleUntil(() -> edit.history != null);
        // The usual server address is kept so that it can be put back once the font request has
        // gone to the slow socket.
        String server = System.getProperty("magiceraser.server");
        // Port 0 picks a free port; the socket accepts the request but sends nothing until the
        // test decides to.
        try (ServerSocket slow = new ServerSocket(0)) {
            System.setProperty("magiceraser.server", "http://127.0.0.1:" + slow.getLocalPort());
            tool(edit, 4);
            page(edit, 0); // the font page asks for its list
            // Restored straight after the font page sends its request, so later requests reach the
            // usual server.
            System.setProperty("magiceraser.server", server);
            // accept blocks until the font request connects, so the screen is destroyed while that
            // request is still waiting.
            try (Socket call = slow.accept()) {
                screen.pause().stop().destroy();
                // A minimal valid reply whose body is an empty JSON array, two bytes long, sent to
                // a screen that no longer exists.
                call.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: 2\r\n\r\n[]".getBytes());
                // Idles for a second so the late answer is handled; the test passes as long as
                // nothing throws.
                long end = System.currentTimeMillis() + 1000;
                StandIn.idleUntil(() -> System.currentTimeMillis() > end);
            }
        }
    }

    /** The text colour circles colour their own backgrounds, not the grey circle that other lists draw. */
    @Test
    public void textColourCirclesLeaveTheBackgroundEditorsRingsGrey() throws Exception {
        EditActivity edit = open();
        tool(edit, 4);
        page(edit, 1);
        // Binds row 3 of the text colour list, which colours that row's own circle.
        StandIn.row(edit.textColorFragment.colorList, 3);
        // The background editor is opened afterwards, so its rings are drawn after the text colour
        // row was bound.
        BGEditActivity editor = BackgroundTest.editor();
        View ring = StandIn.row(editor.colorRecycler, 2).findViewById(R.id.v_background);
        Bitmap drawn = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(drawn));
        // Row 2's ring is still the plain grey 0xFF888888 at its centre.
        assertEquals(0xFF888888, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
    }
}
