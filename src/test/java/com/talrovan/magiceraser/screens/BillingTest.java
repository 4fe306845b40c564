/*
 * Opens BillingActivity the way Home does, through its pro icon, and waits until the weekly
 * product id has loaded. One test buys the weekly plan, which ends unpaid; it waits for one more
 * purchase-failure event logged under the FirebaseAnalytics tag. The other adds a renewing,
 * unacknowledged purchase to BillingConnection and checks that it gets acknowledged, makes the
 * user premium and hides Home's pro icon. It also checks that both the manage link and the
 * purchase dialog open the store's subscription page.
 */
package com.talrovan.magiceraser.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.talrovan.magiceraser.StandIn;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.HomeActivity;

import app.ai.BillingManager;
import app.ai.UserStatus;
import app.ui.dialog.PurchaseDialog;

import billing.BillingConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import v89.talrovan.magiceraser.R;

/** J17: the plans screen that Home's pro icon opens, with the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    private HomeActivity home;
    private BillingActivity billing;

    @Before
    public void setUp() throws Exception {
        StandIn.freshApp();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_pro).performClick();
        billing = (BillingActivity) StandIn.openNext(home);
        StandIn.idleUntil(() -> billing.weeklyProductId != null);
    }

    /**
     * Counts log lines whose message is the purchase-failure event. Tests read it before acting,
     * so events logged earlier in the run do not count.
     */
    private long purchaseFailures() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(log -> log.msg.equals("event iap_sub_purchase_fail")).count();
    }

    @Test
    public void aChosenPlansPurchaseEndsUnpaid() {
        long failures = purchaseFailures();
        billing.findViewById(R.id.ll_plan_weekly).performClick();
        billing.findViewById(R.id.tv_continue).performClick();
        StandIn.idleUntil(() -> purchaseFailures() == failures + 1);
        // The status stays "no_subscription" and the user is not premium after the unpaid
        // purchase.
        assertEquals("no_subscription", BillingManager.getInstance().subscriptionStatus.getValue());
        assertFalse(UserStatus.isPremium());
    }

    @Test
    public void aRenewingSubscriptionIsAcknowledgedAndManagedInPlay() throws Exception {
        // The purchase starts unacknowledged, so the wait below ends only after the app
        // acknowledges it.
        Purchase purchase = new Purchase("{\"productIds\":[\"remove_ads\"],\"purchaseState\":1,"
                + "\"autoRenewing\":true,\"acknowledged\":false,\"purchaseToken\":\"t2\"}");
        BillingConnection.addTestPurchase(purchase);
        billing.findViewById(R.id.tv_continue).performClick();
        StandIn.idleUntil(() -> purchase.c.optBoolean("acknowledged"));
        assertEquals("basic_subscription", BillingManager.getInstance().subscriptionStatus.getValue());
        assertTrue(UserStatus.isPremium());
        // Home is still alive behind the plans screen, and its pro icon reacts to the new status.
        assertEquals(View.INVISIBLE, home.proIcon.getVisibility());
        assertEquals(View.VISIBLE, billing.manageSubscription.getVisibility());

        // The expected page carries the product id and the app's package as query parameters.
        Uri playPage = Uri.parse("https://play.google.com/store/account/subscriptions?sku=remove_ads&package="
                + billing.getPackageName());
        billing.manageSubscription.performClick();
        assertEquals(playPage, shadowOf(billing).getNextStartedActivity().getData());
        // Continue from a subscriber shows a dialog whose Yes opens the same page instead of a new
        // purchase.
        billing.findViewById(R.id.tv_continue).performClick();
        PurchaseDialog dialog = (PurchaseDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_yes).performClick();
        assertEquals(playPage, shadowOf(billing).getNextStartedActivity().getData());
    }
}
