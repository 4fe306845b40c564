package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import billing.SubscriptionDetails;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ai.BillingManager;
import app.ui.dialog.PurchaseDialog;

///////////////////////////////////////////////////////////////////////////////
// BILLING BUTTON LISTENER (BILLINGACTIVITY)
// Handles several click actions within BillingActivity:
//   - Plan selection (plans 1 and 3).
//   - Showing the PurchaseDialog.
//   - Navigation back to HomeActivity.
//   - Launching the billing flow.
///////////////////////////////////////////////////////////////////////////////

public final class BillingButtonListener implements View.OnClickListener {

    /**
     * 0 selects plan 1, 1 selects plan 3, 2 shows the dialog and 3 returns home. Any other value
     * runs the yearly purchase.
     */
    public final        int             kind;
    public final BillingActivity activity;

    public BillingButtonListener(BillingActivity activity, int kind) {
        this.kind     = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (kind) {

            ///////////////////////////////////////////////////////////////////////
            // CASE 0: PLAN SELECTION BUTTON
            // Selects plan 1 and refreshes the UI.
            ///////////////////////////////////////////////////////////////////////
            case 0 :
                BillingActivity monthlyActivity = activity;
                monthlyActivity.selectPlan(1);
                monthlyActivity.refreshStatus();
                break;

            ///////////////////////////////////////////////////////////////////////
            // CASE 1: PLAN SELECTION BUTTON
            // Selects plan 3 and refreshes the UI.
            ///////////////////////////////////////////////////////////////////////
            case 1 :
                BillingActivity lifetimeActivity = activity;
                lifetimeActivity.selectPlan(3);
                lifetimeActivity.refreshStatus();
                break;

            ///////////////////////////////////////////////////////////////////////
            // CASE 2: PURCHASE DIALOG BUTTON
            // Logs the CTA tap and shows the PurchaseDialog.
            ///////////////////////////////////////////////////////////////////////
            case 2 :
                BillingActivity purchaseActivity = activity;
                purchaseActivity.getClass();  // Null-safety guard for lambda access.

                // We fire the generic CTA tap event to Firebase analytics.
                FirebaseAnalytics.getInstance(purchaseActivity).a(null, "iap_sub_cta_click");

                new PurchaseDialog(purchaseActivity).show();
                break;

            ///////////////////////////////////////////////////////////////////////
            // CASE 3: BACK TO HOME BUTTON
            // Logs the CTA tap and returns the user to HomeActivity.
            ///////////////////////////////////////////////////////////////////////
            case 3 :
                Context homeContext = activity;
                homeContext.getClass();

                FirebaseAnalytics.getInstance(homeContext).a(null, "iap_sub_cta_click");

                // With FLAG_ACTIVITY_CLEAR_TOP and no HomeActivity already in the task, a new
                // HomeActivity is started normally.
                Intent dashboardIntent = new Intent(homeContext, HomeActivity.class);

                // FLAG_ACTIVITY_CLEAR_TOP: activities above an existing HomeActivity are closed.
                dashboardIntent.addFlags(67108864);

                homeContext.startActivity(dashboardIntent);
                break;

            ///////////////////////////////////////////////////////////////////////
            // DEFAULT: PURCHASE BUTTON
            // Launches the billing flow for the loaded product details and the
            // activity's yearly product id, when both are available.
            ///////////////////////////////////////////////////////////////////////
            default :
                BillingActivity upgradeActivity = activity;
                upgradeActivity.getClass();

                // We track the user tap on the call to action.
                FirebaseAnalytics.getInstance(upgradeActivity).a(null, "iap_sub_cta_click");

                SubscriptionDetails activePlan =
                        BillingManager.getInstance().removeAdsDetails.getValue();

                // A missing product detail or a null yearlyProductId makes this a silent no-op
                // after the event was logged.
                if (activePlan != null && upgradeActivity.yearlyProductId != null) {
                    BillingManager.getInstance().launchBillingFlow(
                            upgradeActivity, activePlan, upgradeActivity.yearlyProductId);
                }
                break;
        }
    }
}
