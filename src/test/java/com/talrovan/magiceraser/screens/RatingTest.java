/*
 * Checks the rating dialog from two entry points. The rate helper waits out the dialog's star
 * sweep on the main looper, taps one star and presses Rate. Five stars on a first save are stored
 * under "rating_stars_1" and open the market link, and a second save then shows no new dialog. Two
 * stars from the menu reveal a feedback field whose text is sent as a "ratings" document with the
 * star count.
 */
package com.talrovan.magiceraser.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.firestore.FirebaseFirestore;
import com.talrovan.magiceraser.StandIn;
import com.talrovan.magiceraser.activities.MenuActivity;
import com.talrovan.magiceraser.activities.SaveActivity;

import app.fonts.RatingPrefs;
import app.ui.dialog.RatingDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import v89.talrovan.magiceraser.R;

/** J19: the rating dialog, on the first Save screen and from the menu. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    @Before
    public void setUp() throws Exception {
        StandIn.freshApp();
    }

    /** The dialog shown last, once its star sweep is over, with the given star tapped and Rate pressed. */
    private static RatingDialog rate(int starId) {
        // The helper is called only after something showed the dialog; the cast fails if the
        // latest dialog is of another kind.
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        // Moves the main looper's clock on 1600 ms, so the star tap and the Rate press both come
        // after the sweep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        dialog.findViewById(starId).performClick();
        dialog.findViewById(R.id.tv_rate_us).performClick();
        return dialog;
    }

    @Test
    public void fiveStarsOnTheFirstSaveOpenTheStore() {
        Uri store = Uri.parse("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName());
        StandIn.resolvable(new Intent(Intent.ACTION_VIEW, store));
        // Only "data" is given, with no "calling_activity" extra, and no rating is stored yet, so
        // this save counts as the first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class)
                .putExtra("data", Uri.parse("content://media/external/images/media/42"));
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        RatingDialog dialog = rate(R.id.iv_rating_five);
        assertFalse(dialog.isShowing());
        // The -1 default makes this fail if no star count was stored.
        assertEquals(5, RatingPrefs.getInstance().prefs.getInt("rating_stars_1", -1));
        assertEquals(store, shadowOf(save).getNextStartedActivity().getData());
        // The next save asks no more: with 5 stars stored it goes to the in-app review instead.
        Robolectric.buildActivity(SaveActivity.class, intent).setup();
        // A second SaveActivity on the same intent leaves the latest dialog the same object, so no
        // new rating dialog was shown.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void lowStarsFromTheMenuAskForFeedback() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The menu's rate row opens the same RatingDialog, which rate then reads as the latest
        // dialog.
        menu.findViewById(R.id.ll_rate).performClick();
        RatingDialog dialog = rate(R.id.iv_rating_two);
        // Two stars show the feedback layout instead of opening the store.
        assertEquals(View.VISIBLE, dialog.feedbackLayout.getVisibility());
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("Too slow");
        dialog.findViewById(R.id.tv_send).performClick();
        assertFalse(dialog.isShowing());
        List<Map<String, Object>> sent = FirebaseFirestore.documents("ratings");
        // The stored value is compared with a boxed Integer 2 through assertEquals(Object,
        // Object), so a rating stored as Long 2 would fail.
        assertEquals(2, sent.get(sent.size() - 1).get("rating"));
        assertEquals("Too slow", sent.get(sent.size() - 1).get("comment"));
    }
}
