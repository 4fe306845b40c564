package com.talrovan.magiceraser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.talrovan.magiceraser.StandIn;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.ai.BillingManager;
import app.fonts.RatingPrefs;
import app.model.FilterItem;
import app.ui.dialog.ExpandWarningDialog;
import billing.BillingConnection;

import org.junit.After;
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

/** Expand set-up and expand results, with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpandTest {

    @Before
    public void setUp() throws Exception {
        StandIn.startServer();
        BillingManager.instance = null;
        RatingPrefs.instance = null;
        BackgroundTest.freshFileProvider();
        // The app makes it on the main thread at start; the expand canvas asks it from a worker.
        BillingManager.getInstance();
    }

    @After
    public void tearDown() {
        BillingConnection.clearTestPurchases();
    }

    static ExpandActivity expand() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpandActivity.class)
                .putExtra("data", BackgroundTest.picture(120, 80));
        ExpandActivity activity = Robolectric.buildActivity(ExpandActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> activity.canvas.image != null && activity.canvas.getWidth() > 0);
        return activity;
    }

    @Test
    public void nextWarnsWithoutAChangeAndOpensResultsAfterOneToOne() throws Exception {
        ExpandActivity activity = expand();
        activity.nextButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExpandWarningDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        BackgroundTest.click(activity.resizeList, 5); // 1:1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.nextButton.performClick();
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ExpandResultsActivity.class.getName(), next[0].getComponent().getClassName());
        int width = next[0].getIntExtra("canvas_width", 0);
        int height = next[0].getIntExtra("canvas_height", 0);
        assertEquals(width, height);
        Uri mask = next[0].getParcelableExtra("mask_image");
        assertEquals(width * height, new File(activity.getCacheDir(), mask.getLastPathSegment()).length());
        assertTrue(next[0].getParcelableExtra("canvas_image") != null);
        // The mask save and the canvas save both check for the other: only one opens results.
        long end = System.currentTimeMillis() + 300;
        StandIn.idleUntil(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The results screen as expand set-up opens it: a 160x120 canvas with the 120x80 picture in its middle. */
    static ExpandResultsActivity results(int background) throws Exception {
        byte[] mask = new byte[160 * 120];
        for (int i = 0; i < mask.length; i++) {
            int x = i % 160;
            int y = i / 160;
            mask[i] = x >= 20 && x < 140 && y >= 20 && y < 100 ? 0 : (byte) 255;
        }
        File maskFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "expand_mask");
        Files.write(maskFile.toPath(), mask);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpandResultsActivity.class)
                .putExtra("mask_image", Uri.fromFile(maskFile)).putExtra("canvas_image", BackgroundTest.picture(160, 120, background))
                .putExtra("canvas_width", 160).putExtra("canvas_height", 120);
        return Robolectric.buildActivity(ExpandResultsActivity.class, intent).setup().get();
    }

    @Test
    public void resultsComeBeforeTheMoreTileAndTheChosenOneIsSaved() throws Exception {
        ExpandResultsActivity activity = results(Color.BLUE);
        StandIn.idleUntil(() -> activity.Freq.items.size() == 3);
        assertEquals(0, ((FilterItem) activity.Freq.items.get(2)).type);
        assertEquals(0, activity.Freq.selectedPosition);
        BackgroundTest.gallery();
        activity.saveButton.performClick();
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SaveActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("ExpandResultsActivity", next[0].getStringExtra("calling_activity"));
    }

    @Test
    public void moreResultsAreForSubscribersOnly() throws Exception {
        ExpandResultsActivity activity = results(Color.BLUE);
        StandIn.idleUntil(() -> activity.Freq.items.size() == 3);
        BackgroundTest.click(activity.resultsList, 1);
        assertEquals(1, activity.Freq.selectedPosition);
        BackgroundTest.click(activity.resultsList, 2);
        assertEquals(BillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, activity.Freq.selectedPosition);
        assertEquals(3, activity.Freq.items.size());
    }

    @Test
    public void aSubscriberGetsMoreResultsUpToFour() throws Exception {
        BillingConnection.addTestPurchase(new Purchase(
                "{\"productIds\":[\"remove_ads\"],\"autoRenewing\":true,\"purchaseState\":1}"));
        StandIn.idleUntil(() -> "basic_subscription".equals(BillingManager.getInstance().subscriptionStatus.getValue()));
        ExpandResultsActivity activity = results(Color.BLUE);
        StandIn.idleUntil(() -> activity.Freq.items.size() == 3);
        BackgroundTest.click(activity.resultsList, 2);
        StandIn.idleUntil(() -> activity.Freq.items.size() == 4 && !activity.loadingAnimator.isRunning());
        for (Object item : activity.Freq.items) {
            assertEquals(1, ((FilterItem) item).type);
        }
        assertEquals(2, activity.Freq.selectedPosition);
    }

    @Test
    public void anUnsafeCanvasIsToldAndGetsNoResults() throws Exception {
        ExpandResultsActivity activity = results(Color.MAGENTA);
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.image_is_not_safe), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.overlay.isClickable());
        assertEquals(1, activity.Freq.items.size());
    }

    @Test
    public void rotationTurnsThePictureAndResetStraightensTheFrame() throws Exception {
        ExpandActivity activity = expand();
        BackgroundTest.click(activity.resizeList, 5); // 1:1
        activity.seekBar.updateValue(30, false, true);
        assertEquals(30f, activity.canvas.imageView.getRotation(), 0f);
        activity.resetButton.performClick();
        assertEquals(0f, activity.canvas.imageView.getRotation(), 0f);
        assertEquals(0, activity.Freq.selectedPosition);
    }
}
