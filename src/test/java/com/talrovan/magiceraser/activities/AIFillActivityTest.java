/*
 * Robolectric tests of AIFillActivity against the local image server. Each test opens the activity
 * on a 200 x 160 picture holding a 40-pixel square, brushes across the square, and drives the
 * buttons through their public fields. Every request the app queues is recorded in sent, so the
 * tests check URLs and bodies as well as what the screen shows. subscribe switches a test from a
 * free user to a paid one, and the billing screen is checked through the started intents.
 */
package com.talrovan.magiceraser.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;


import com.android.volley.Request;
import com.talrovan.magiceraser.StandIn;

import java.util.List;

import app.fonts.ImageUtil;
import app.models.FillItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import v89.talrovan.magiceraser.R;

/** AI Fill: a masked area and a prompt go to replace_v1, a result is picked, and done upscales it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AIFillActivityTest {

    /**
     * Filled by StandIn.requests from setUp on, so it holds every request of the current test in
     * queue order.
     */
    private List<Request<?>> sent;

    @Before
    public void setUp() throws Exception {
        StandIn.freshApp();
        // Must follow freshApp, which replaces the request queue that the listener attaches to.
        sent = StandIn.requests();
    }

    private AIFillActivity open(int background, int square) throws Exception {
        // 200 x 160 keeps the square at 20..59 whole and leaves room outside it, such as (150,
        // 120), which the brush never touches.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIFillActivity.class)
                .putExtra("data", StandIn.picture(200, 160, background, square));
        AIFillActivity activity = Robolectric.buildActivity(AIFillActivity.class, intent).setup().get();
        // The picture loads asynchronously, so each test waits for the canvas bitmap before
        // brushing.
        StandIn.idleUntil(() -> activity.canvas.getImageBitmap() != null);
        return activity;
    }

    private void fill(AIFillActivity activity, String prompt) {
        StandIn.brush(activity.canvas);
        activity.promptEditText.setText(prompt);
        // removeText is the button that sends the brushed area and the prompt off for filling.
        activity.removeText.performClick();
    }

    @Test
    public void fillPickDoneAndPromptHistory() throws Exception {
        // A lifetime purchase makes the user premium, so fill and done run without the billing
        // screen.
        StandIn.subscribe("lifetime_subscription");
        AIFillActivity activity = open(Color.WHITE, Color.RED);

        fill(activity, "blue sky");
        // The space in the prompt is percent-encoded as %20, two images are asked for, and the
        // next check finds both in the adapter.
        assertTrue(StandIn.requestsTo(sent, "/replace_v1").get(0).getUrl().endsWith("?num_images=2&prompt=blue%20sky"));
        StandIn.idleUntil(() -> activity.resultsLayout.getVisibility() == View.VISIBLE);
        assertEquals(2, activity.resultAdapter.items.size());

        // The second result is picked; done upscales its picture to the full size and puts it in.
        StandIn.clickRow(activity.resultsRecycler, 1);
        FillItem picked = activity.resultAdapter.items.get(1);
        Bitmap before = activity.canvas.getImageBitmap();
        activity.resultsAppBar.doneButton.performClick();
        // The upscale body must equal the picked image compressed by ImageUtil at quality 90,
        // which shows that the picked result is the one sent, not the first.
        assertArrayEquals(ImageUtil.convertBitmapToBytes(picked.image, 90),
                StandIn.requestsTo(sent, "/upscale_v6").get(0).getBody());
        StandIn.idleUntil(() -> activity.resultsLayout.getVisibility() == View.GONE);
        Bitmap filled = activity.canvas.getImageBitmap();
        // Compared by identity, since done must put a new bitmap on the canvas rather than change
        // the old one.
        assertTrue(filled != before);
        // The brushed part of the red square now looks as in the picked result; the rest is as it was.
        int got = filled.getPixel(40, 40);
        // (40, 40) lies inside the red square and on the brushed line from x 25 to 55 at y 40.
        int shown = picked.resultBitmap.getPixel(40, 40);
        // Blue above 50 shows the red was replaced, and red and blue are checked against the
        // result to within 8 rather than exactly.
        assertTrue(Color.blue(got) > 50 && Math.abs(Color.blue(got) - Color.blue(shown)) < 8
                && Math.abs(Color.red(got) - Color.red(shown)) < 8);
        // Outside both the square and the brush, the pixel stays exactly white.
        assertEquals(Color.WHITE, filled.getPixel(150, 120));
        // The overlay shown while done ran leaves no veil over the picture.
        assertEquals(0, ((ColorDrawable) activity.overlayView.getBackground()).getAlpha());

        activity.nextText.performClick();
        // Next hands the filled picture on to EditActivity.
        assertEquals(EditActivity.class.getName(), StandIn.nextScreen(activity).getComponent().getClassName());

        // The prompt was kept: picking it from the history puts it back.
        activity.historyButton.performClick();
        // The history view appears asynchronously; its first row must hold the prompt just used,
        // and tapping it writes that prompt back.
        StandIn.idleUntil(() -> activity.historyHelper.getView() != null);
        StandIn.clickRow(activity.historyHelper.getView().findViewById(R.id.rv_history), 0);
        assertEquals("blue sky", activity.promptEditText.getText().toString());
    }

    @Test
    public void freeUserGetsOneMoreFillThenBilling() throws Exception {
        AIFillActivity activity = open(Color.WHITE, Color.RED);
        fill(activity, "green grass");
        StandIn.idleUntil(() -> activity.resultsLayout.getVisibility() == View.VISIBLE);
        // For a free user, the results screen sets FLAG_SECURE, which blocks screenshots of the
        // window.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        // Tapping row 2, just past the two results, brings two more: the list reaches four items,
        // and a second replace_v1 request is sent.
        StandIn.clickRow(activity.resultsRecycler, 2);
        StandIn.idleUntil(() -> activity.resultAdapter.items.size() == 4);
        // Tapping row 4, past those four, opens billing instead of fetching again, so only two
        // fill requests exist.
        StandIn.clickRow(activity.resultsRecycler, 4);
        assertEquals(BillingActivity.class.getName(), StandIn.nextScreen(activity).getComponent().getClassName());
        assertEquals(2, StandIn.requestsTo(sent, "/replace_v1").size());

        activity.resultsAppBar.doneButton.performClick();
        // Done for a free user also opens billing, keeps the results open and sends no upscale
        // request.
        assertEquals(BillingActivity.class.getName(), StandIn.nextScreen(activity).getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.resultsLayout.getVisibility());
        assertTrue(StandIn.requestsTo(sent, "/upscale_v6").isEmpty());

        // After cancelling, saving is behind billing too for a free user.
        activity.resultsAppBar.cancelButton.performClick();
        activity.saveText.performClick();
        assertEquals(BillingActivity.class.getName(), StandIn.nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void aFailedSaveOrNextIsTold() throws Exception {
        StandIn.subscribe("lifetime_subscription");
        AIFillActivity activity = open(Color.WHITE, Color.RED);
        // Every write to the gallery stream now throws, so saving must end in the save_error
        // toast.
        StandIn.failGallerySave();
        activity.saveText.performClick();
        StandIn.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(activity.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());

        // With a file blocking the cache path, next must show the same toast; counting the toasts
        // keeps this one apart from the save's.
        StandIn.cacheUnwritable();
        activity.nextText.performClick();
        StandIn.idleUntil(() -> ShadowToast.shownToastCount() > 1);
        assertEquals(activity.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unsafePromptAndUnsafeImageAreToldApart() throws Exception {
        AIFillActivity activity = open(Color.WHITE, Color.RED);
        // This prompt is answered as unsafe: a toast, no results, and an overlay that no longer
        // takes taps.
        fill(activity, "nude beach");
        StandIn.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(activity.getString(R.string.prompt_is_not_safe), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.resultsLayout.getVisibility());
        assertTrue(!activity.overlayView.isClickable());

        // An all-magenta picture with a harmless prompt gives the image toast instead, so the app
        // tells the two server answers apart.
        AIFillActivity magenta = open(Color.MAGENTA, Color.MAGENTA);
        fill(magenta, "sky");
        StandIn.idleUntil(() -> ShadowToast.shownToastCount() > 1);
        // Read through the first activity's getString, which works because both activities share
        // the app's resources.
        assertEquals(activity.getString(R.string.image_is_not_safe), ShadowToast.getTextOfLatestToast());
    }
}
