/*
 * Drives the enhance screen under Robolectric: open starts it with a 40x30 blue picture, and start
 * also waits until the canvas holds a first upscaled result. Tests then check the result width,
 * the cachedResults slots, the option toggles and their saved preference, billing for high
 * resolution, the retry dialog after a failed upload, and the divider drag. The slots used here
 * are 3 with both face and colour on, 2 with colour off, 1 with face off and 7 with high
 * resolution and both options on. setUp resets the app before every test.
 */
package com.talrovan.magiceraser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.talrovan.magiceraser.StandIn;

import app.fonts.RatingPrefs;
import app.ui.dialog.ConnectionErrorDialog;

import com.talrovan.magiceraser.views.EnhanceCanvas;


import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import v89.talrovan.magiceraser.R;

/** J7: an image sent for upscaling with its options, shown before/after, and passed on to Edit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnhanceActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.freshApp();
    }

    /** Starts the screen as Home does, with a 40x30 picture. */
    static EnhanceActivity open() throws Exception {
        Uri data = StandIn.picture(40, 30, Color.BLUE, Color.BLUE);
        return Robolectric.buildActivity(EnhanceActivity.class, new Intent().putExtra("data", data)).setup().get();
    }

    /** The screen once its first result is shown. */
    static EnhanceActivity start() throws Exception {
        EnhanceActivity activity = open();
        // The first result arrives asynchronously, so tests wait for it before reading the canvas.
        StandIn.idleUntil(() -> activity.canvas.getUpscaledImage() != null);
        return activity;
    }

    @Test
    public void upscalesTwiceAndGoesOnToEdit() throws Exception {
        EnhanceActivity activity = start();
        // A 40-wide picture comes back 80 wide, twice its size, and is cached in slot 3 for the
        // default options.
        assertEquals(80, activity.canvas.getUpscaledImage().getWidth());
        assertEquals(View.VISIBLE, activity.afterLabel.getVisibility());
        assertNotNull(activity.cachedResults[3]);
        activity.findViewById(R.id.tv_next).performClick();
        Intent next = StandIn.nextScreen(activity);
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        // The screen passes its own name on to Edit as calling_activity.
        assertEquals("EnhanceActivity", next.getStringExtra("calling_activity"));
        assertNotNull(next.getParcelableExtra("data"));
    }

    @Test
    public void nextWhenNoCacheFileCanBeMadeIsTold() throws Exception {
        EnhanceActivity activity = start();
        // The cache is made unwritable only after the result is shown, so it is the next step that
        // fails and shows save_error.
        StandIn.cacheUnwritable();
        activity.findViewById(R.id.tv_next).performClick();
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void highResForAFreeUserOpensBillingAndStaysOff() throws Exception {
        EnhanceActivity activity = start();
        activity.findViewById(R.id.tv_high_res).performClick();
        assertEquals(BillingActivity.class.getName(), StandIn.nextScreen(activity).getComponent().getClassName());
        // High resolution stays off and its pro badge remains visible.
        assertFalse(activity.highResChecked);
        assertEquals(View.VISIBLE, activity.highResPro.getVisibility());
    }

    @Test
    public void aSubscriberGetsHighResAtOnce() throws Exception {
        // Subscribing before opening makes the first result high resolution: 40 becomes 160, four
        // times the width, cached in slot 7, with the badge hidden.
        StandIn.subscribe("lifetime_subscription");
        EnhanceActivity activity = start();
        assertEquals(160, activity.canvas.getUpscaledImage().getWidth());
        assertNotNull(activity.cachedResults[7]);
        assertEquals(View.INVISIBLE, activity.highResPro.getVisibility());
    }

    @Test
    public void optionsAreFetchedOnceEachAndRemembered() throws Exception {
        EnhanceActivity activity = start();
        // Keeps the slot 3 array so that its identity can be compared after the options are
        // switched back.
        byte[] both = activity.cachedResults[3];
        activity.findViewById(R.id.tv_enhance_color).performClick();
        StandIn.idleUntil(() -> activity.cachedResults[2] != null);
        assertFalse(activity.enhanceColor);
        // Turning colour off is also saved under the enhance_color preference.
        assertFalse(RatingPrefs.getInstance().prefs.getBoolean("enhance_color", true));
        // Back to colour on: the cached answer is shown at once, with no request.
        activity.findViewById(R.id.tv_enhance_color).performClick();
        assertTrue(activity.enhanceColor);
        // The same array object, so switching back reused the cache and made no new request.
        assertTrue(both == activity.cachedResults[3]);
        assertEquals(View.VISIBLE, activity.enhanceColorCheck.getVisibility());
    }

    @Test
    public void anIdTheServerForgotIsUploadedAgain() throws Exception {
        EnhanceActivity activity = start();
        String forgotten = UUID.randomUUID().toString();
        // An id the server does not know, so the next request has to upload the picture again.
        activity.imagePath = forgotten;
        activity.findViewById(R.id.tv_enhance_face).performClick();
        StandIn.idleUntil(() -> activity.cachedResults[1] != null);
        // The new upload gives a new path; slot 0 stays empty because that combination was never
        // requested.
        assertNotEquals(forgotten, activity.imagePath);
        assertFalse(activity.enhanceFace);
        assertNull(activity.cachedResults[0]);
    }

    @Test
    public void aFailedUploadOffersARetry() throws Exception {
        EnhanceActivity[] activity = new EnhanceActivity[1];
        StandIn.serverDown(() -> {
            activity[0] = open();
            StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConnectionErrorDialog);
        });
        // While the error dialog shows, the overlay does not take taps.
        assertFalse(activity[0].overlay.isClickable());
        // Yes on the dialog starts the upload again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // While loading again, the overlay over the picture takes the taps.
        assertEquals(View.VISIBLE, activity[0].overlay.getVisibility());
        assertTrue(activity[0].overlay.isClickable());
        StandIn.idleUntil(() -> activity[0].canvas.getUpscaledImage() != null);
        assertEquals(80, activity[0].canvas.getUpscaledImage().getWidth());
    }

    @Test
    public void theDividerStopsAtTheEdgeWhereItsHandleIsTakenAgain() throws Exception {
        EnhanceCanvas canvas = start().canvas;
        // The last pixel column, with y taken at three fifths of the height.
        float right = canvas.getWidth() - 1;
        float y = canvas.getHeight() * 3f / 5f;
        StandIn.touch(canvas, MotionEvent.ACTION_DOWN, right / 2, y);
        // Dragging 200 px past the right edge stops the divider at the edge.
        StandIn.touch(canvas, MotionEvent.ACTION_MOVE, right + 200, y);
        StandIn.touch(canvas, MotionEvent.ACTION_UP, right + 200, y);
        // The handle is taken again at that edge, and moving it to a quarter of the width puts the
        // split at 0.25.
        StandIn.touch(canvas, MotionEvent.ACTION_DOWN, right, y);
        StandIn.touch(canvas, MotionEvent.ACTION_MOVE, right / 4, y);
        assertEquals(0.25f, canvas.splitPosition, 0.01f);
    }
}
