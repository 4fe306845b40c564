/*
 * Drives the settings menu under Robolectric. The first test goes from Home's menu icon into
 * MenuActivity and, once BillingManager reports no subscription, checks the subscriptions row, the
 * plans and privacy screens, the Play Store share text and the feedback dialog. That dialog must
 * refuse an empty comment and store a typed one under "feedbacks". The second test subscribes to a
 * lifetime plan before the menu is built and checks that the row disappears and that the status is
 * written to RatingPrefs.
 */
package com.talrovan.magiceraser.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.firestore.FirebaseFirestore;
import com.talrovan.magiceraser.StandIn;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.MenuActivity;
import com.talrovan.magiceraser.activities.PrivacyActivity;

import app.ai.BillingManager;
import app.fonts.RatingPrefs;
import app.ui.dialog.FeedbackDialog;


import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import v89.talrovan.magiceraser.R;

/** J18: the settings menu that Home's menu icon opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() throws Exception {
        StandIn.freshApp();
    }

    @Test
    public void menuOpensPlansAndPrivacyAndSendsFeedback() {
        // setup() takes Home through create, start and resume, so its menu icon is attached and
        // can take the click.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_menu).performClick();
        // The cast fails the test if the icon opened anything other than MenuActivity.
        MenuActivity menu = (MenuActivity) StandIn.openNext(home);
        // The row's visibility and text follow BillingManager's subscriptionStatus, so the test
        // waits for "no_subscription" before reading either.
        StandIn.idleUntil(() -> "no_subscription".equals(BillingManager.getInstance().subscriptionStatus.getValue()));
        assertEquals(View.VISIBLE, menu.subscriptionsLayout.getVisibility());
        // The expected text is read through the menu's own resources, so it is compared in the
        // same locale the row uses.
        assertEquals(menu.getString(R.string.remove_ads_amp_unlock_premium_features), menu.subscriptionsText.getText().toString());

        menu.subscriptionsLayout.performClick();
        // Only the target class of the started intent is checked. BillingActivity is not built,
        // unlike the privacy screen below, which is opened and then read.
        assertEquals(BillingActivity.class.getName(), StandIn.nextScreen(menu).getComponent().getClassName());
        menu.findViewById(R.id.ll_privacy).performClick();
        PrivacyActivity privacy = (PrivacyActivity) StandIn.openNext(menu);
        assertEquals(menu.getString(R.string.privacy_policy_text), privacy.policyText.getText().toString());

        menu.findViewById(R.id.ll_share_android).performClick();
        // The share row starts a chooser, so the text lives in the share intent carried as
        // EXTRA_INTENT. It must be the Play Store details link ending in this package's name.
        Intent share = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + menu.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        menu.findViewById(R.id.ll_feedback).performClick();
        // The dialog shown last is the one the feedback row's click just opened; the cast fails if
        // it is any other kind.
        FeedbackDialog feedback = (FeedbackDialog) ShadowDialog.getLatestDialog();
        // With nothing typed, Send is dimmed and a tap on it sends nothing.
        int stored = FirebaseFirestore.documents("feedbacks").size();
        View send = feedback.findViewById(R.id.tv_send);
        // The delta is 0, so the dimmed alpha must be exactly 0.4.
        assertEquals(0.4f, send.getAlpha(), 0f);
        // The tap is sent as a raw down and up at view point (1, 1) rather than through
        // performClick.
        StandIn.touch(send, MotionEvent.ACTION_DOWN, 1, 1);
        StandIn.touch(send, MotionEvent.ACTION_UP, 1, 1);
        // Runs whatever the tap posted to the main looper, so a send it might have queued would
        // already show in the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feedback.isShowing());
        // The count equals the one taken before the tap, so the empty comment added no document.
        assertEquals(stored, FirebaseFirestore.documents("feedbacks").size());
        ((EditText) feedback.findViewById(R.id.et_comment)).setText("The brush is great");
        // With a comment typed, the same button sends it and closes the dialog.
        feedback.findViewById(R.id.tv_send).performClick();
        assertFalse(feedback.isShowing());
        List<Map<String, Object>> sent = FirebaseFirestore.documents("feedbacks");
        // The newest document is the last in the list, and its "comment" field holds the typed
        // text.
        assertEquals("The brush is great", sent.get(sent.size() - 1).get("comment"));
    }

    @Test
    public void lifetimeOwnerHasNoSubscriptionsRow() throws Exception {
        // The plan is subscribed before MenuActivity is built, so the menu sees it from its first
        // status read.
        StandIn.subscribe("lifetime_subscription");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The test waits for the row to be GONE rather than for a status value, since the row is
        // the visible effect being tested.
        StandIn.idleUntil(() -> menu.subscriptionsLayout.getVisibility() == View.GONE);
        // The null default makes this fail if the status was never written to RatingPrefs.
        assertEquals("lifetime_subscription", RatingPrefs.getInstance().prefs.getString("subscription_status", null));
    }
}
