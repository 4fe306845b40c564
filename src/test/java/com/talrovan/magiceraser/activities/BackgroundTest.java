/*
 * Tests the two background screens in sequence. BGCutoutActivity uploads a picture, gets its mask
 * back and lets brush strokes edit it, then hands BGEditActivity the original picture, a raw mask
 * file and the original width and height. BGEditActivity crops the cut-out from the mask and puts
 * it on a colour, template, gallery picture or new size. Both screens keep a history with
 * undoStack and redoStack, whose sizes the tests use as their main signal. A loaded cut-out holds
 * 2 entries and a loaded editor holds 1. BGEditActivity.cache and TemplateLoader.cachedTemplates
 * are static, so some tests clear them first.
 */
package com.talrovan.magiceraser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talrovan.magiceraser.StandIn;

import java.io.File;
import java.io.IOException;

import app.ai.TemplateLoader;
import app.models.BGEditState;
import app.models.BackgroundImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import v89.talrovan.magiceraser.R;

/** Remove background (cut-out) and edit background, with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {

    @Before
    public void setUp() throws Exception {
        StandIn.freshApp();
    }

    /** A picture with a light square on blue, as the gallery hands it over. */
    static Uri picture(int width, int height) throws IOException {
        // The square's lighter colour sets it apart from the blue around it.
        return StandIn.picture(width, height, Color.rgb(40, 90, 200), Color.rgb(230, 200, 140));
    }

    static BGCutoutActivity cutout() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BGCutoutActivity.class)
                .putExtra("data", picture(120, 80));
        BGCutoutActivity activity = Robolectric.buildActivity(BGCutoutActivity.class, intent).setup().get();
        // Two entries mean the picture and the mask returned by the server are both in the
        // history, so the cut-out is complete.
        StandIn.idleUntil(() -> activity.history != null && activity.history.undoStack.size() == 2);
        return activity;
    }

    @Test
    public void cutoutGetsTheMaskAndNextOpensTheEditor() throws Exception {
        BGCutoutActivity activity = cutout();
        assertEquals(View.VISIBLE, activity.nextText.getVisibility());
        activity.nextText.performClick();
        Intent next = StandIn.nextScreen(activity);
        assertEquals(BGEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(120, next.getIntExtra("org_width", 0));
        assertEquals(80, next.getIntExtra("org_height", 0));
        Uri mask = next.getParcelableExtra("mask_image");
        // The mask file holds one byte per pixel: 120 * 80 = 9600 bytes.
        assertEquals(120 * 80, new File(activity.getCacheDir(), mask.getLastPathSegment()).length());
        assertTrue(next.getParcelableExtra("org_image") != null);
    }

    @Test
    public void cutoutNextWhenNoCacheFileCanBeMadeIsTold() throws Exception {
        BGCutoutActivity activity = cutout();
        // Applied after the cut-out is loaded, so only the file for the next screen fails to
        // write.
        StandIn.cacheUnwritable();
        activity.nextText.performClick();
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void brushStrokesUndoRedoAndResetKeepTheServerCutoutAsTheFloor() throws Exception {
        BGCutoutActivity activity = cutout();
        // A copy, so later edits to the live mask cannot change the baseline this test compares
        // against.
        Bitmap cut = Bitmap.createBitmap(activity.canvas.getMaskBitmap());
        activity.removeLayout.performClick();
        float y = activity.canvas.getHeight() / 2f;
        StandIn.touch(activity.canvas, MotionEvent.ACTION_DOWN, 0, y);
        StandIn.touch(activity.canvas, MotionEvent.ACTION_MOVE, activity.canvas.getWidth() / 2f, y);
        // One down-move-up gesture across the middle row adds exactly one history entry, taking
        // the stack from 2 to 3.
        StandIn.touch(activity.canvas, MotionEvent.ACTION_UP, activity.canvas.getWidth(), y);
        assertEquals(3, activity.history.undoStack.size());
        assertFalse(activity.canvas.getMaskBitmap().sameAs(cut));
        activity.undoButton.performClick();
        // Two undos against one stroke: the second stops at 2, so the server's cut-out is never
        // undone.
        activity.undoButton.performClick();
        assertEquals(2, activity.history.undoStack.size());
        assertTrue(activity.canvas.getMaskBitmap().sameAs(cut));
        activity.redoButton.performClick();
        assertEquals(3, activity.history.undoStack.size());
        // Reset returns to the same floor of 2 and drops the redo entries.
        activity.resetIcon.performClick();
        assertEquals(2, activity.history.undoStack.size());
        assertTrue(activity.history.redoStack.isEmpty());
        assertTrue(activity.canvas.getMaskBitmap().sameAs(cut));
    }

    @Test
    public void compareIsCoveredUntilTheMaskArrivesAndAnIdTheServerLostIsUploadedAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BGCutoutActivity.class)
                .putExtra("data", picture(120, 80));
        BGCutoutActivity activity = Robolectric.buildActivity(BGCutoutActivity.class, intent).setup().get();
        // One main-thread task at a time: the picture is on the canvas, the mask not yet back.
        while (activity.history == null) {
            // runOneTask, rather than idle, stops at the first moment the history exists, before
            // the mask request completes.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A press on compare, through the window: the overlay takes it, as there is no cut-out to compare yet.
        int[] at = new int[2];
        activity.compareButton.getLocationInWindow(at);
        float x = at[0] + activity.compareButton.getWidth() / 2f;
        float y = at[1] + activity.compareButton.getHeight() / 2f;
        View root = activity.getWindow().getDecorView();
        // The touch goes through the decor view, so whichever view is on top at that point, the
        // overlay or the button, gets it.
        StandIn.touch(root, MotionEvent.ACTION_DOWN, x, y);
        StandIn.touch(root, MotionEvent.ACTION_UP, x, y);
        StandIn.idleUntil(() -> activity.history.undoStack.size() == 2);

        // The server answers 400 for an id it has no upload for: the picture is uploaded again.
        activity.imageUrl = java.util.UUID.randomUUID().toString();
        // The random id has no upload on the server. The third entry shows the request recovered
        // by uploading again and applying the new mask.
        activity.requestCutout();
        StandIn.idleUntil(() -> activity.history.undoStack.size() == 3);
    }

    /** The background editor as the cut-out opens it: a 120x80 picture and its raw mask, cut away outside the middle. */
    static BGEditActivity editor() throws IOException {
        // The mask is cut away outside (30, 20) to (90, 60), which leaves a 60x40 cut-out.
        return editor(StandIn.rawMask(120, 80, 30, 20, 90, 60));
    }

    static BGEditActivity editor(Uri mask) throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BGEditActivity.class)
                .putExtra("org_image", picture(120, 80)).putExtra("mask_image", mask)
                .putExtra("org_width", 120).putExtra("org_height", 80);
        BGEditActivity activity = Robolectric.buildActivity(BGEditActivity.class, intent).setup().get();
        // One entry is the loaded state, so the editor is ready for edits.
        StandIn.idleUntil(() -> activity.canvasView.history.undoStack.size() == 1);
        return activity;
    }

    /** A background list with an entry that lacks its picture leaves the editor its own tiles, as a failed request does. */
    @Test
    public void aTemplateListWithAnEntryLackingAKeyLeavesTheOwnTiles() throws Exception {
        // Cleared so the editor fetches the list now being served instead of reusing one kept from
        // an earlier test.
        TemplateLoader.cachedTemplates = null;
        StandIn.serving("[{\"thumb_url\":\"https://media.photoapp.example/t.png\"}]", () -> {
            BGEditActivity activity = editor();
            StandIn.idleUntil(() -> activity.editController != null);
            // The tile count is two fixed tiles plus the cached gallery pictures. The served
            // template is dropped, as a failed request would drop it.
            assertEquals(2 + BGEditActivity.cache.size(), activity.tools.size());
        });
    }

    @Test
    public void editorPlacesTheCutoutTakesAColourAndSavesAPng() throws Exception {
        BGEditActivity activity = editor();
        // 90 - 30 = 60 wide and 60 - 20 = 40 high, the kept region of the raw mask.
        assertEquals(60, activity.canvasView.cutoutBitmap.getWidth());
        assertEquals(40, activity.canvasView.cutoutBitmap.getHeight());
        activity.colorButtonLayout.performClick();
        StandIn.clickRow(activity.colorRecycler, 2); // red
        // Confirm commits the colour as one history entry, taking the stack from 1 to 2.
        activity.confirmButton.performClick();
        assertEquals(2, activity.canvasView.history.undoStack.size());
        activity.saveText.performClick();
        Intent next = StandIn.nextScreen(activity);
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // Saved as PNG, so the area around the cut-out keeps its transparency.
        assertEquals("image/png", next.getStringExtra("mimeType"));
        assertEquals("BGEditActivity", next.getStringExtra("calling_activity"));
    }

    @Test
    public void aFailedSaveIsToldAndTheLoadingEnds() throws Exception {
        BGEditActivity activity = editor();
        StandIn.failGallerySave();
        activity.saveText.performClick();
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        // The loading view is hidden again even though the save failed.
        assertEquals(View.GONE, activity.canvasView.loadingView.getVisibility());
    }

    @Test
    public void aMaskHandedOverInPiecesIsReadWhole() throws Exception {
        // The mask arrives in pieces, yet the 60-wide crop shows it was read in full.
        BGEditActivity activity = editor(StandIn.inPieces(StandIn.rawMask(120, 80, 30, 20, 90, 60)));
        assertEquals(60, activity.canvasView.cutoutBitmap.getWidth());
    }

    @Test
    public void resizeIsKeptByConfirmAndUndoRedoAndResetWalkTheHistory() throws Exception {
        BGEditActivity activity = editor();
        activity.resizeButtonLayout.performClick();
        StandIn.clickRow(activity.resizeRecycler, 5); // 1:1
        activity.confirmButton.performClick();
        // 1:1 at width 120 makes the background 120 high instead of 80.
        assertEquals(120, activity.canvasView.emptyBackground.getHeight());
        activity.undoButton.performClick();
        assertEquals(80, activity.canvasView.emptyBackground.getHeight());
        activity.redoButton.performClick();
        assertEquals(120, activity.canvasView.emptyBackground.getHeight());
        // Restore goes back to the loaded state: one entry and no redo entries.
        activity.restoreImage.performClick();
        assertEquals(80, activity.canvasView.emptyBackground.getHeight());
        assertEquals(1, activity.canvasView.history.undoStack.size());
        assertTrue(activity.canvasView.history.redoStack.isEmpty());
    }

    @Test
    public void aDraggedCutoutIsPutBackByUndo() throws Exception {
        BGEditActivity activity = editor();
        View cutout = activity.canvasView.cutoutView;
        View parent = (View) cutout.getParent();
        float x = cutout.getX();
        float y = cutout.getY();
        StandIn.touch(parent, MotionEvent.ACTION_DOWN, x + 5, y + 5);
        StandIn.touch(parent, MotionEvent.ACTION_MOVE, x + 15, y + 25);
        // Down at +5,+5 and up at +15,+25 moves the cut-out by 10 and 20.
        StandIn.touch(parent, MotionEvent.ACTION_UP, x + 15, y + 25);
        assertEquals(x + 10, cutout.getX(), 0.01f);
        assertEquals(y + 20, cutout.getY(), 0.01f);
        // A drag is recorded as one history entry on release.
        assertEquals(2, activity.canvasView.history.undoStack.size());
        activity.undoButton.performClick();
        assertEquals(x, cutout.getX(), 0.01f);
        assertEquals(y, cutout.getY(), 0.01f);
    }

    @Test
    public void pickedColourJoinsThePaletteAndCancelDropsIt() throws Exception {
        BGEditActivity activity = editor();
        activity.colorButtonLayout.performClick();
        StandIn.clickRow(activity.colorRecycler, 1); // the palette icon
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The picked colour is added to the palette, taking it to 13 colours.
        StandIn.idleUntil(() -> activity.colorAdapter.colors.size() == 13);
        // Index 12 is the last one, where the new colour was added.
        assertEquals(12, activity.colorAdapter.selectedPosition);
        assertEquals(Color.WHITE, activity.canvasView.backgroundColor);
        // Cancel drops the uncommitted colour: the background type goes back to none and history
        // stays at its loaded single entry.
        activity.cancelButton.performClick();
        assertEquals(BGEditState.BACKGROUND_NONE, activity.canvasView.backgroundType);
        assertEquals(1, activity.canvasView.history.undoStack.size());
    }

    @Test
    public void templateBackgroundTakesTheBlurAndAGalleryPictureJoinsTheList() throws Exception {
        // Cleared so cache.get(0) below can only be the picture picked in this test.
        BGEditActivity.cache.clear();
        BGEditActivity activity = editor();
        StandIn.idleUntil(() -> activity.editController != null);
        activity.imageButtonLayout.performClick();
        StandIn.clickRow(activity.imageRecycler, 2); // the first template
        StandIn.idleUntil(() -> activity.canvasView.backgroundImage != null);
        // The blur bar shows above the image list: a drag through the window, to the bar's end, reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View root = StandIn.layOut(activity);
        int[] at = new int[2];
        activity.seekBar.getLocationInWindow(at);
        float y = at[1] + activity.seekBar.getHeight() / 2f;
        StandIn.touch(root, MotionEvent.ACTION_DOWN, at[0], y);
        StandIn.touch(root, MotionEvent.ACTION_MOVE, at[0] + activity.seekBar.getWidth() / 2f, y);
        // Dragging the thumb to the bar's end sets blur to 10.
        StandIn.touch(root, MotionEvent.ACTION_UP, at[0] + activity.seekBar.getWidth(), y);
        assertEquals(10f, activity.canvasView.blur, 0f);
        activity.confirmButton.performClick();
        assertEquals(2, activity.canvasView.history.undoStack.size());

        activity.imageButtonLayout.performClick();
        StandIn.clickRow(activity.imageRecycler, 1); // upload
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        Uri picked = picture(40, 40);
        Bitmap template = activity.canvasView.backgroundImage;
        shadowOf(activity).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().putExtra("data", picked));
        // The gallery picture is inserted at index 2, right after the two fixed tiles, and at the
        // front of the static cache.
        assertEquals("BG_IMAGE_CUSTOM", ((BackgroundImageItem) activity.tools.get(2)).id);
        assertEquals(picked, BGEditActivity.cache.get(0));
        // The background switches to the picked picture, which is decoded later.
        StandIn.idleUntil(() -> activity.canvasView.backgroundImage != template);
    }
}
