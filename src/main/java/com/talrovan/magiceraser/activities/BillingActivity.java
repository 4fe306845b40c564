/*
 * Shows the purchasable plans and binds the buy button to the right purchase or redirect. The plan
 * rows and the close and manage views get BillingClickListener or BillingButtonListener codes. The
 * chosen plan is kept in BillingManager's shared subscriptionType, not in the activity. onCreate
 * chooses plan 3 and draws once, then observes the remove_ads details, the lifetime details and
 * the subscription status of BillingManager. updateSubscriptionUi and refreshStatus redraw from
 * the status and the chosen plan.
 */
package com.talrovan.magiceraser.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;

import app.ai.BillingManager;
import app.callbacks.BillingButtonListener;
import app.callbacks.BillingClickListener;
import app.callbacks.BillingObserver;
import app.callbacks.ThemedActivity;
import billing.SubscriptionDetails;
import heartbeat.CallbackAdapter;

import v89.talrovan.magiceraser.R;

/**
 * The plans screen that every paid feature opens: the weekly and yearly offers of remove_ads and
 * the lifetime product with their prices, the chosen plan, the buy button, the link to manage a
 * running subscription and the close button. The chosen plan is BillingManager.subscriptionType
 * (1 = lifetime, 2 = week, 3 = year).
 */
public class BillingActivity extends ThemedActivity {

    // No plan chosen: the starting value of BillingManager.subscriptionType.
    public static final int planNone = 0;

    public ImageView closeButton;
    public LinearLayout plansLayout;
    public LinearLayout lifetimePlan;
    public LinearLayout weeklyPlan;
    public LinearLayout yearlyPlan;
    public TextView lifetimePrice;
    public TextView weeklyPrice;
    public TextView yearlyPrice;
    public TextView continueButton;
    public TextView manageSubscription;
    // Offer tokens of the weekly and yearly remove_ads offers, null until the details arrive.
    public String weeklyProductId;
    public String yearlyProductId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        closeButton = findViewById(R.id.iv_close);
        plansLayout = findViewById(R.id.ll_plans);
        lifetimePlan = findViewById(R.id.ll_plan_lifetime);
        weeklyPlan = findViewById(R.id.ll_plan_weekly);
        yearlyPlan = findViewById(R.id.ll_plan_yearly);
        lifetimePrice = findViewById(R.id.tv_price_lifetime);
        weeklyPrice = findViewById(R.id.tv_price_weekly);
        yearlyPrice = findViewById(R.id.tv_price_yearly);
        continueButton = findViewById(R.id.tv_continue);
        manageSubscription = findViewById(R.id.tv_manage_subscription);

        // The numbers are codes within each listener class, not across them: close and lifetime
        // both use 0, but in different classes, as do weekly and yearly with 1.
        closeButton.setOnClickListener(new BillingClickListener(this, 0));
        lifetimePlan.setOnClickListener(new BillingButtonListener(this, 0));
        weeklyPlan.setOnClickListener(new BillingClickListener(this, 1));
        yearlyPlan.setOnClickListener(new BillingButtonListener(this, 1));
        manageSubscription.setOnClickListener(new BillingClickListener(this, 2));
        // The yearly plan is chosen first, the buy button's default purchase.
        selectPlan(3);
        // Runs before any observer has delivered, when the status may still be null; with plan 3
        // and no status the buy button gets BillingButtonListener code 4.
        refreshStatus();

        BillingManager billingManager = BillingManager.getInstance();
        // Lifecycle-bound observers: they receive values only while this activity is started, get
        // the latest value once started if one is set, and are removed on destroy.
        billingManager.removeAdsDetails.observe(this, new BillingObserver(this, 0));
        billingManager.lifetimeDetails.observe(this, new CallbackAdapter(this, 6));
        billingManager.subscriptionStatus.observe(this, new BillingObserver(this, 1));
    }

    public void selectPlan(int plan) {
        // Only stores the plan; the rows and the buy button change when refreshStatus runs next.
        BillingManager.getInstance().subscriptionType = plan;
    }

    /**
     * Marks the chosen plan and points the buy button at its purchase. A lifetime owner can only
     * go home; a running subscriber who picks a subscription plan is asked to manage it in Google
     * Play (the lifetime purchase asks the same itself).
     */
    public void refreshStatus() {
        BillingManager billingManager = BillingManager.getInstance();
        int plan = billingManager.subscriptionType;
        // getValue is null until a status is set; the comparisons put the constant first, so null
        // matches no status branch.
        String status = billingManager.subscriptionStatus.getValue();
        lifetimePlan.setSelected(plan == 1);
        weeklyPlan.setSelected(plan == 2);
        yearlyPlan.setSelected(plan == 3);
        // Branch order decides: lifetime ownership wins over any plan, then a chosen lifetime
        // plan, then a running subscription, then the weekly plan, and the yearly or any other
        // plan comes last. With basic_subscription and plan 1 chosen, the second branch runs and
        // gives BillingClickListener code 4.
        if ("lifetime_subscription".equals(status)) {
            continueButton.setOnClickListener(new BillingButtonListener(this, 3));
        } else if (plan == 1) {
            continueButton.setOnClickListener(new BillingClickListener(this, 4));
        } else if ("basic_subscription".equals(status)) {
            continueButton.setOnClickListener(new BillingButtonListener(this, 2));
        } else if (plan == 2) {
            continueButton.setOnClickListener(new BillingClickListener(this, 3));
        } else {
            continueButton.setOnClickListener(new BillingButtonListener(this, 4));
        }
    }

    /**
     * remove_ads arrived: keeps the offer token of its weekly and yearly offers and shows their
     * prices.
     */
    public void applySubscriptionOptions(SubscriptionDetails details) {
        // Offers are told apart by ISO 8601 billing period, P1W and P1Y; any other period is
        // skipped, and a later offer with the same period overwrites the token and price.
        for (ProductDetails.OfferDetails offer : details.subscriptionOffers) {
            if ("P1W".equals(offer.billingPeriod)) {
                weeklyProductId = offer.offerToken;
                weeklyPrice.setText(offer.formattedPrice);
            } else if ("P1Y".equals(offer.billingPeriod)) {
                yearlyProductId = offer.offerToken;
                yearlyPrice.setText(offer.formattedPrice);
            }
        }
    }

    /**
     * lifetime_subscription arrived: shows its price.
     */
    public void showProductDetails(SubscriptionDetails details) {
        // With no one-time offer details the lifetime price stays as the layout shows it.
        if (details.getOneTimeOfferDetails() != null) {
            lifetimePrice.setText(details.getOneTimeOfferDetails().formattedPrice);
        }
    }

    /**
     * A lifetime owner has no plan left to buy; a running or cancelled subscription can be managed
     * in Google Play.
     */
    public void updateSubscriptionUi(String status) {
        // Only lifetime ownership hides the plans; any other status, null included, shows them.
        plansLayout.setVisibility("lifetime_subscription".equals(status) ? View.GONE : View.VISIBLE);
        manageSubscription.setVisibility("basic_subscription".equals(status)
                || "cancelled_subscription".equals(status) ? View.VISIBLE : View.GONE);
        // The buy button's branch depends on the status, so it is rebound on every change.
        refreshStatus();
    }
}
