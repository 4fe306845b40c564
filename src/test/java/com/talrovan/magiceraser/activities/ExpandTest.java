/*
 * Drives the expand flow under Robolectric with native graphics. expand() opens ExpandActivity on
 * a generated two-colour picture and waits until its canvas has an image and a laid-out width. The
 * results() overloads open ExpandResultsActivity directly, with a cache mask, a picture and a
 * fixed 160x120 canvas size. The tests then click rows and buttons and check the next started
 * intent, toasts, adapter contents and the files written to the cache. setUp calls
 * StandIn.freshApp() first, so per-test conditions such as a subscription, a failing gallery save
 * or an unwritable cache are set after it.
 */
package com.talrovan.magiceraser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.talrovan.magiceraser.StandIn;

import java.io.File;
import java.time.Duration;

import app.ai.BillingManager;
import app.model.ExpandResultItem;
import app.ui.dialog.ExpandWarningDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import v89.talrovan.magiceraser.R;

/** Expand set-up and expand results, with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpandTest {

    @Before
    public void setUp() throws Exception {
        StandIn.freshApp();
        // The app makes it on the main thread at start; the expand canvas asks it from a worker.
        BillingManager.getInstance();
    }

    /**
     * The picture goes in as the "data" extra. The wait is needed because the image is not yet on
     * the canvas when setup() returns, and a zero canvas width means layout has not run. Row
     * clicks and the ratio checks below need both.
     */
    static ExpandActivity expand(int width, int height) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpandActivity.class)
                .putExtra("data", StandIn.picture(width, height, Color.BLUE, Color.YELLOW));
        ExpandActivity activity = Robolectric.buildActivity(ExpandActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> activity.canvas.image != null && activity.canvas.getWidth() > 0);
        return activity;
    }

    /**
     * On a phone's screen, where the frame of a 16:9 landscape or a 1:1 portrait picture is wider than
     * the screen: the canvas and mask that results get have the chosen ratio, and the picture's
     * 40x40 square stays square in the canvas.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void nextWarnsWithoutAChangeAndOpensResultsOfTheChosenRatio() throws Exception {
        // Each row is picture width, picture height, ratio row, ratio numerator, ratio
        // denominator. For example, {500, 380, 8, 16, 9} clicks row 8 and expects width / height
        // within 0.01 of 16 / 9 ≈ 1.78.
        int[][] cases = {{500, 380, 8, 16, 9}, {300, 420, 5, 1, 1}}; // picture, ratio row (16:9, 1:1), ratio
        for (int[] c : cases) {
            ExpandActivity activity = expand(c[0], c[1]);
            // No ratio has been chosen yet, so Next only shows the warning dialog and starts no
            // screen.
            activity.nextButton.performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof ExpandWarningDialog);
            assertNull(shadowOf(activity).getNextStartedActivity());

            StandIn.clickRow(activity.resizeList, c[2]);
            // Advancing the main looper by a second lets work posted by the row click run before
            // Next reads the canvas.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activity.nextButton.performClick();
            Intent next = StandIn.nextScreen(activity);
            assertEquals(ExpandResultsActivity.class.getName(), next.getComponent().getClassName());
            int width = next.getIntExtra("canvas_width", 0);
            int height = next.getIntExtra("canvas_height", 0);
            assertEquals((float) c[3] / c[4], (float) width / height, 0.01f);
            Uri mask = next.getParcelableExtra("mask_image");
            // The raw mask holds one byte per canvas pixel, so its file length must equal width *
            // height. A mask written at any other size fails here.
            assertEquals(width * height, new File(activity.getCacheDir(), mask.getLastPathSegment()).length());
            Bitmap canvas = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(next.getParcelableExtra("canvas_image")));
            assertEquals(width, canvas.getWidth());
            assertEquals(height, canvas.getHeight());
            // The inverted start (left and top at the far edge, right and bottom at zero) lets
            // union(x, y) pull the edges onto the box of every pixel whose blue channel is under
            // 100. The blue picture colour stays out of that box.
            Rect square = new Rect(width, height, 0, 0);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (Color.blue(canvas.getPixel(x, y)) < 100) {
                        square.union(x, y);
                    }
                }
            }
            // A one-pixel difference is allowed; a square stretched by a wrong ratio fails.
            assertEquals(square.width(), square.height(), 1);
            // The mask save and the canvas save both check for the other: only one opens results.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    /** The results screen as expand set-up opens it: a 160x120 canvas with the 120x80 picture in its middle. */
    static ExpandResultsActivity results(int background) throws Exception {
        // The mask arguments give a 160x120 mask with a rectangle from (20, 20) to (140, 100).
        // That is 120 by 80, centred, matching the picture size in the javadoc.
        return results(background, StandIn.rawMask(160, 120, 20, 20, 140, 100));
    }

    static ExpandResultsActivity results(int background, Uri mask) throws Exception {
        // Both colour arguments are the background, so the picture is one flat colour, and the
        // tests pick it to steer the outcome. BLUE gets three result items; MAGENTA gets the
        // not-safe toast.
        return results(mask, StandIn.picture(160, 120, background, background));
    }

    /**
     * Sets the four extras that expand set-up's Next hands over, with the size fixed at 160x120,
     * so callers pass a mask and picture of that size.
     */
    static ExpandResultsActivity results(Uri mask, Uri picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpandResultsActivity.class)
                .putExtra("mask_image", mask).putExtra("canvas_image", picture)
                .putExtra("canvas_width", 160).putExtra("canvas_height", 120);
        return Robolectric.buildActivity(ExpandResultsActivity.class, intent).setup().get();
    }

    @Test
    public void resultsComeBeforeTheMoreTileAndTheChosenOneIsSaved() throws Exception {
        ExpandResultsActivity activity = results(Color.BLUE);
        // Results have type 1 and the more tile type 0, as the subscriber test shows. A size of 3
        // therefore means two results with the tile last.
        StandIn.idleUntil(() -> activity.resultsAdapter.items.size() == 3);
        assertEquals(0, activity.resultsAdapter.items.get(2).type);
        assertEquals(0, activity.resultsAdapter.selectedPosition);
        activity.saveButton.performClick();
        Intent next = StandIn.nextScreen(activity);
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // The Save screen is told which screen opened it by this string extra.
        assertEquals("ExpandResultsActivity", next.getStringExtra("calling_activity"));
    }

    @Test
    public void aFailedSaveIsToldAndHidesTheLoading() throws Exception {
        ExpandResultsActivity activity = results(Color.BLUE);
        StandIn.idleUntil(() -> activity.resultsAdapter.items.size() == 3);
        // Only the gallery save is made to fail, after the results have loaded, so the failure
        // hits the save path alone.
        StandIn.failGallerySave();
        activity.saveButton.performClick();
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        // The loading layout must be hidden again after the failure, or it would stay over the
        // screen.
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
    }

    @Test
    public void aMaskHandedOverInPiecesIsReadWhole() throws Exception {
        // This is the same mask results(int) builds, wrapped by StandIn.inPieces. A reader that
        // kept only the first piece would leave later rows unread and fail the checks below.
        ExpandResultsActivity activity = results(Color.BLUE, StandIn.inPieces(StandIn.rawMask(160, 120, 20, 20, 140, 100)));
        StandIn.idleUntil(() -> activity.resultsAdapter.items.size() == 3);
        // Cut away (255) outside the picture, kept (0) over it.
        assertEquals(255, Color.alpha(activity.maskBitmap.getPixel(5, 5)));
        // (80, 60) is the canvas centre, inside the 20..140 by 20..100 rectangle; (5, 5) lies
        // outside it.
        assertEquals(0, Color.alpha(activity.maskBitmap.getPixel(80, 60)));
    }

    /** The system has cleared the app's cache, mask or picture included, before the results screen reads it. */
    @Test
    public void aMaskOrPictureThatIsGoneIsToldAndTheResultsClose() throws Exception {
        for (boolean maskGone : new boolean[]{true, false}) {
            Uri mask = StandIn.rawMask(160, 120, 20, 20, 140, 100);
            Uri picture = StandIn.picture(160, 120, Color.BLUE, Color.BLUE);
            // The delete is asserted, so the test cannot pass with both files still present.
            assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), (maskGone ? mask : picture).getLastPathSegment()).delete());
            ExpandResultsActivity activity = results(mask, picture);
            // The screen must finish by itself; the wait ends only when isFinishing() turns true.
            StandIn.idleUntil(activity::isFinishing);
            assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Next writes the mask and the picture to the cache; where no file can be made, both tell and nothing opens. */
    @Test
    public void nextWhenNoCacheFileCanBeMadeIsTold() throws Exception {
        ExpandActivity activity = expand(500, 380);
        StandIn.clickRow(activity.resizeList, 8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.cacheUnwritable();
        activity.nextButton.performClick();
        // The javadoc says both the mask save and the picture save tell, so the wait is for two
        // toasts. Waiting on any toast text would end after the first.
        StandIn.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(activity.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreResultsAreForSubscribersOnly() throws Exception {
        ExpandResultsActivity activity = results(Color.BLUE);
        StandIn.idleUntil(() -> activity.resultsAdapter.items.size() == 3);
        // Row 1 is the second result; a free user may select it.
        StandIn.clickRow(activity.resultsList, 1);
        assertEquals(1, activity.resultsAdapter.selectedPosition);
        StandIn.clickRow(activity.resultsList, 2);
        assertEquals(BillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Tapping the more tile sends a free user to billing, leaves the selection on the first
        // result and adds no item.
        assertEquals(0, activity.resultsAdapter.selectedPosition);
        assertEquals(3, activity.resultsAdapter.items.size());
    }

    @Test
    public void aSubscriberGetsMoreResultsUpToFour() throws Exception {
        // The subscription is set before the results screen is built, so that screen starts as a
        // subscriber's.
        StandIn.subscribe("remove_ads");
        ExpandResultsActivity activity = results(Color.BLUE);
        StandIn.idleUntil(() -> activity.resultsAdapter.items.size() == 3);
        StandIn.clickRow(activity.resultsList, 2);
        // The loading animation is waited out as well, so the checks run after the new result is
        // in place.
        StandIn.idleUntil(() -> activity.resultsAdapter.items.size() == 4 && !activity.loadingAnimator.isRunning());
        for (ExpandResultItem item : activity.resultsAdapter.items) {
            assertEquals(1, item.type);
        }
        // Every item has type 1, so the more tile is gone. The new result takes the tile's
        // position, 2, and is selected.
        assertEquals(2, activity.resultsAdapter.selectedPosition);
    }

    @Test
    public void anUnsafeCanvasIsToldAndGetsNoResults() throws Exception {
        ExpandResultsActivity activity = results(Color.MAGENTA);
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.image_is_not_safe), ShadowToast.getTextOfLatestToast());
        // With the canvas refused, the overlay no longer takes taps, and only one item (the tile)
        // remains.
        assertFalse(activity.overlay.isClickable());
        assertEquals(1, activity.resultsAdapter.items.size());
    }

    @Test
    public void rotationTurnsThePictureAndResetStraightensTheFrame() throws Exception {
        ExpandActivity activity = expand(120, 80);
        StandIn.clickRow(activity.resizeList, 5); // 1:1
        // Set the seek bar to 30 degrees; the image view's rotation must follow it exactly.
        activity.seekBar.updateValue(30, false, true);
        assertEquals(30f, activity.canvas.imageView.getRotation(), 0f);
        activity.resetButton.performClick();
        assertEquals(0f, activity.canvas.imageView.getRotation(), 0f);
        // Reset also returns the ratio list to its first row.
        assertEquals(0, activity.proportionAdapter.selectedPosition);
    }
}
