/*
 * Walks the screen shown after a save from RemoveActivity. setUp stores a fresh 4-star rating and
 * grants image read access. openAfterRemoveSave builds SaveActivity with the saved Uri, and
 * started pops the newest screen an action launched. The single test checks, in order, the pro
 * row, the share chooser, going on with the same image in ExpandActivity, and picking a new image
 * through GalleryActivity into RemoveActivity; the pro, expand and new-image actions also start
 * HomeActivity.
 */
package com.talrovan.magiceraser.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrovan.magiceraser.StandIn;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.ExpandActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.RemoveActivity;
import com.talrovan.magiceraser.activities.SaveActivity;

import app.ai.BillingManager;
import app.fonts.RatingPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import v89.talrovan.magiceraser.R;

/** J16: the screen after a gallery save: share, go on with the same image, a new image, pro. */
@RunWith(RobolectricTestRunner.class)
public class SaveScreenTest {

    /**
     * The Uri of the saved image. It goes in as "data" and must come back out in the share, expand
     * and Home checks.
     */
    private final Uri saved = Uri.parse("content://media/external/images/media/42");

    @Before
    public void setUp() throws Exception {
        StandIn.freshApp();
        // Rated 4 stars just now: neither the rating dialog nor the in-app review comes up.
        RatingPrefs.getInstance().prefs.edit().putInt("rating_stars_1", 4)
                .putLong("rating_time", System.currentTimeMillis()).commit();
        // Grants READ_MEDIA_IMAGES on the application before any SaveActivity is built, so the
        // screen always runs with image read access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private SaveActivity openAfterRemoveSave() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class)
                .putExtra("data", saved).putExtra("calling_activity", "RemoveActivity");
        // setup() runs the full create-to-resume path, so the click listeners exist before the
        // test taps anything.
        return Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
    }

    /** The screens an activity started, last first. */
    private static String started(Activity from) {
        // Each call removes the entry it returns, so repeated calls walk back through older
        // starts. When nothing more was started this throws NullPointerException, which fails the
        // test.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void sharesContinuesAndPicksANewImage() {
        SaveActivity save = openAfterRemoveSave();
        // The pro row's visibility is read only after billing has settled on "no_subscription".
        StandIn.idleUntil(() -> "no_subscription".equals(BillingManager.getInstance().subscriptionStatus.getValue()));
        assertEquals(View.VISIBLE, save.findViewById(R.id.ll_pro).getVisibility());
        save.findViewById(R.id.ll_pro).performClick();
        // Popping newest first gives Billing and then Home, so the pro tap started HomeActivity
        // before BillingActivity.
        assertEquals(BillingActivity.class.getName(), started(save));
        assertEquals(HomeActivity.class.getName(), started(save));

        save.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share is an ACTION_SEND wrapped in a chooser, so the send intent is read from the
        // chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the content Uri passed in
        // EXTRA_STREAM.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        save.findViewById(R.id.ll_expand).performClick();
        Intent expand = shadowOf(save).getNextStartedActivity();
        // The expand row starts ExpandActivity with the same saved Uri and, before it,
        // HomeActivity, as the next pop shows.
        assertEquals(ExpandActivity.class.getName(), expand.getComponent().getClassName());
        assertEquals(saved, expand.getParcelableExtra("data"));
        assertEquals(HomeActivity.class.getName(), started(save));

        save.findViewById(R.id.tv_new).performClick();
        // The gallery is started for a result, so it is read from the for-result queue, which also
        // yields the intent to answer.
        Intent gallery = shadowOf(save).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        Uri picked = Uri.parse("content://media/external/images/media/43");
        // Feeds back RESULT_OK with a new Uri in "data", as GalleryActivity would; the screen then
        // starts RemoveActivity with that Uri.
        shadowOf(save).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        Intent remove = shadowOf(save).getNextStartedActivity();
        assertEquals(RemoveActivity.class.getName(), remove.getComponent().getClassName());
        assertEquals(picked, remove.getParcelableExtra("data"));
        // As with the other actions, HomeActivity was started before the newer RemoveActivity.
        assertEquals(HomeActivity.class.getName(), started(save));
    }
}
