package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.ai.BillingManager;
import app.collections.AsyncHelper;
import app.collections.ProductDetailsList;
import app.ui.dialog.PurchaseDialog;

///////////////////////////////////////////////////////////////////////////////
// BILLING CLICK LISTENER (CONSOLIDATED FOR BILLING ACTIVITY CLICK ACTION)
// Handles several distinct click actions within BillingActivity:
// exit, plan selection, subscription management page, and purchase buttons.
///////////////////////////////////////////////////////////////////////////////

public final class BillingClickListener implements View.OnClickListener {

    /**
     * 0 is exit, 1 selects plan 2, 2 opens subscription management and 3 is the weekly purchase.
     * Any other value runs the default confirm/upgrade path.
     */
    public final        int             kind;
    public final BillingActivity activity;

    public BillingClickListener(
            BillingActivity activity,
            int kind) {

        this.kind     = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (kind) {

            ///////////////////////////////////////////////////////////////////////
            // CASE 0: EXIT BUTTON
            // Logs the exit tap and closes the paywall.
            ///////////////////////////////////////////////////////////////////////
            case 0 :
                BillingActivity exitActivity = activity;
                // getClass() dereferences the activity, so a null activity throws
                // NullPointerException here, before the event is logged.
                exitActivity.getClass();
                // The event is sent before finish(), so the tap is recorded even though the screen
                // closes right after.
                FirebaseAnalytics.getInstance(exitActivity).a(null, "iap_sub_exit_click");
                exitActivity.finish();
                break;

            ///////////////////////////////////////////////////////////////////////
            // CASE 1: PLAN SELECTION BUTTON
            // Selects plan 2 and refreshes the UI.
            ///////////////////////////////////////////////////////////////////////
            case 1 :
                BillingActivity annualActivity = activity;
                annualActivity.selectPlan(2);
                annualActivity.refreshStatus();
                break;

            ///////////////////////////////////////////////////////////////////////
            // CASE 2: MANAGE SUBSCRIPTION BUTTON
            // Opens the Google Play subscriptions page for the loaded product,
            // if its details are available.
            ///////////////////////////////////////////////////////////////////////
            case 2 :
                Context modifyCtx = activity;
                modifyCtx.getClass();

                // The details are read at tap time. If they have not loaded yet, the tap does
                // nothing and shows no message.
                ProductDetails currentDetails =
                        BillingManager.getInstance().removeAdsDetails.getValue();

                if (currentDetails != null) {
                    // With c "p1" and package "com.example.app" this gives
                    // ...subscriptions?sku=p1&package=com.example.app.
                    String modifyUrl =
                            String.format(
                                    "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                                    currentDetails.c,
                                    modifyCtx.getPackageName());

                    modifyCtx.startActivity(
                            new Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse(modifyUrl)));
                }
                break;

            ///////////////////////////////////////////////////////////////////////
            // CASE 3: PURCHASE BUTTON
            // Launches the billing flow for the loaded product details and the
            // activity's weekly product id, when both are available.
            ///////////////////////////////////////////////////////////////////////
            case 3 :
                BillingActivity cancelActivity = activity;
                cancelActivity.getClass();

                // The event is logged before the availability check, so a tap counts even when no
                // flow is launched.
                FirebaseAnalytics.getInstance(cancelActivity).a(null, "iap_sub_cta_click");

                billing.SubscriptionDetails basicDetails =
                        BillingManager.getInstance().removeAdsDetails.getValue();

                if (basicDetails != null && cancelActivity.weeklyProductId != null) {
                    BillingManager.getInstance().launchBillingFlow(
                            cancelActivity, basicDetails, cancelActivity.weeklyProductId);
                }
                break;

            ///////////////////////////////////////////////////////////////////////
            // DEFAULT: CONFIRM PURCHASE / UPGRADE BUTTON
            // Only acts when the subscription type is 1 and the target product
            // details are loaded:
            //   - Current status "basic_subscription": shows the PurchaseDialog.
            //   - Otherwise: builds the billing flow parameters and launches
            //     the Google Play billing flow directly.
            ///////////////////////////////////////////////////////////////////////
            default :
                BillingActivity upgradeActivity = activity;
                upgradeActivity.getClass();

                FirebaseAnalytics.getInstance(upgradeActivity).a(null, "iap_sub_cta_click");

                // Snapshot the current subscription status and retrieve the target product details.
                String activeSubscription =
                        BillingManager.getInstance().subscriptionStatus.getValue();

                ProductDetails targetPlanDetails =
                        BillingManager.getInstance().lifetimeDetails.getValue();

                // Gate the entire purchase flow behind two conditions:
                // (1) The subscription type is 1.
                // (2) The target product details have been loaded.
                if (BillingManager.getInstance().subscriptionType != 1
                        || targetPlanDetails == null) {
                    // Leaving here keeps the analytics event already sent above, but no dialog or
                    // flow follows.
                    break;
                }

                // equals is called on the literal, so a null status goes to the else branch and
                // launches the flow directly.
                if ("basic_subscription".equals(activeSubscription)) {

                    new PurchaseDialog(upgradeActivity).show();

                } else {

                    BillingManager bm = BillingManager.getInstance();

                    // Only logged; the flow is still attempted.
                    if (!bm.billingClient.isReady()) {
                        Log.e("l5.p", "launchBillingFlow: BillingClient is not ready");
                    }

                    // Step 1: We configure the product details parameters.
                    BillingFlowParams.ProductDetailsParams.Builder
                            productParamsBuilder = new BillingFlowParams
                                    .ProductDetailsParams.Builder();

                    // Fields a and b are assigned directly. Both must be set before the zzc checks
                    // below read them.
                    productParamsBuilder.a = targetPlanDetails;

                    // Step 2: Take the offer token from the offer details, if present.
                    if (targetPlanDetails.a() != null) {
                        targetPlanDetails.a().getClass();
                        String offerTokenToUse = targetPlanDetails.a().d;

                        // With no offer details or a null d, b is left untouched.
                        if (offerTokenToUse != null) {
                            productParamsBuilder.b = offerTokenToUse;
                        }
                    }

                    // We validate the payload before passing it to the SDK.
                    zzaa.zzc(productParamsBuilder.a,
                            "ProductDetails is required for constructing ProductDetailsParams.");

                    // If the product has subscription offers, we enforce the offer token.
                    if (productParamsBuilder.a.h != null) {
                        // This reads b from step 2, so step 2 must stay above this check.
                        zzaa.zzc(productParamsBuilder.b,
                                "offerToken is required for constructing ProductDetailsParams for subscriptions.");
                    }

                    // We wrap the parameters into a single-item list.
                    ProductDetailsList detailsList = AsyncHelper.of(
                            new BillingFlowParams.ProductDetailsParams(productParamsBuilder));

                    // Step 3: We assemble the global flow parameters.
                    BillingFlowParams.Builder flowBuilder =
                            new BillingFlowParams.Builder();
                    // The ArrayList constructor copies the one-element list, so the builder holds
                    // its own list.
                    flowBuilder.a = new ArrayList(detailsList);

                    BillingFlowParams flowParams = flowBuilder.build();

                    // Step 4: We launch the Google Play billing flow.
                    BillingResult response = bm.billingClient.launchBillingFlow(upgradeActivity, flowParams);

                    // The result is only logged. Nothing in this listener reacts to a failed or
                    // cancelled launch.
                    Log.d("l5.p", "launchBillingFlow: BillingResponse "
                            + response.a + " "
                            + response.b);
                }
                break;
        }
    }
}
