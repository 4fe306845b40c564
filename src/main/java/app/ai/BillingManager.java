/*
 * Manages one Play Billing connection for the app's ad-removal subscription and its lifetime
 * purchase. The constructor starts the connection with itself as the setup listener. A successful
 * setup queries details for both products and then the in-app purchases, and the product details
 * are published through LiveData fields that observers read. Purchase updates re-run the purchase
 * query, while handlePurchase reports analytics and acknowledges eligible purchases.
 * handlePurchase reads subscriptionType to pick the plan-specific analytics event, so that field
 * should be set before a purchase is handled.
 */
package app.ai;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.compat.DelegatingCallback;
import app.fonts.RatingPrefs;
import billing.AcknowledgeListener;
import billing.BillingConnection;
import billing.BillingFlowParams;
import billing.BillingTask;
import billing.LogEvents;
import billing.ProductDetailsListener;
import billing.ProductQuery;
import billing.PurchaseQuery;
import billing.PurchaseUpdateListener;
import billing.SetupListener;
import billing.SubscriptionDetails;
import billing.TimeoutTask;
import billingsetup.ClientOptions;
import collect.AsyncHelper;
import collect.ImmutableList;
import util.Toaster;
import params.AcknowledgeParams;

import org.json.JSONObject;

public final class BillingManager implements PurchaseUpdateListener, SetupListener, ProductDetailsListener, AcknowledgeListener {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager to other threads.
     */
    public static volatile BillingManager instance;

    public BillingConnection billingClient;
    public int subscriptionType = 0; // 1 = lifetime, 2 = week, 3 = year
    public long retryDelayMs = 1000L;
    /**
     * Starts as "unknown_subscription", but the constructor replaces it with the value saved in
     * preferences.
     */
    public androidx.lifecycle.MutableLiveData<String> subscriptionStatus = new androidx.lifecycle.MutableLiveData<>("unknown_subscription");
    /**
     * This and lifetimeDetails stay null until onProductDetailsResponse posts the matching
     * product, so observers must handle null.
     */
    public androidx.lifecycle.MutableLiveData<SubscriptionDetails> removeAdsDetails = new androidx.lifecycle.MutableLiveData<>(null);
    public androidx.lifecycle.MutableLiveData<SubscriptionDetails> lifetimeDetails = new androidx.lifecycle.MutableLiveData<>(null);
    /**
     * Bound to the main looper, so delayed retries posted here run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Creates the shared manager lazily. The second null check inside the lock stops two threads
     * that both saw null from each building a billing connection.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Restores the saved status, then builds the billing connection with this object as purchase
     * listener and starts it. The setup outcome arrives in onBillingSetupFinished.
     */
    public BillingManager() {
        subscriptionStatus.setValue(RatingPrefs.getInstance().prefs.getString("subscription_status", "unknown_subscription"));
        Context context = Toaster.getAppContext();
        ClientOptions clientOptions = new ClientOptions();
        // Without an application context no connection can be built, so construction throws
        // IllegalArgumentException and instance stays unset.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        (billingClient = new BillingConnection(clientOptions, context, this)).startConnection(this);
    }

    /**
     * Every path ends in acknowledgePurchase, which only logs, except the one where the
     * acknowledge task is submitted. In that case the outcome is left to the BillingTask and
     * TimeoutTask, which both receive this manager.
     */
    public final void handlePurchase(Purchase purchase) {
        // Only purchases that are not pending and not yet acknowledged are handled.
        if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1 && !purchase.c.optBoolean("acknowledged", true)) {
            FirebaseAnalytics.getInstance(Toaster.getAppContext()).a(null, "iap_sub_purchase_success");
            // A subscriptionType of 0 sends only the generic success event, with no plan-specific
            // one.
            if (subscriptionType == 3) {
                FirebaseAnalytics.getInstance(Toaster.getAppContext()).a(null, "iap_sub_purchase_success_yearly");
            }
            else if (subscriptionType == 2) {
                FirebaseAnalytics.getInstance(Toaster.getAppContext()).a(null, "iap_sub_purchase_success_weekly");
            }
            else if (subscriptionType == 1) {
                FirebaseAnalytics.getInstance(Toaster.getAppContext()).a(null, "iap_sub_purchase_success_lifetime");
            }
            JSONObject json = purchase.c;
            // Prefers the "token" field and falls back to "purchaseToken".
            String purchaseToken = json.optString("token", json.optString("purchaseToken"));
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
            acknowledgeParams.purchaseToken = purchaseToken;
            BillingConnection client = billingClient;
            BillingResult result;
            zzga logEvent;
            // With a ready client, the token and feature support are checked before submitting;
            // each rejected case logs its own event code and returns early.
            if (client.isReady()) {
                BillingResult errorResult;
                if (TextUtils.isEmpty(acknowledgeParams.purchaseToken)) {
                    zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                    errorResult = com.android.billingclient.api.b_2.g;
                    client.logEvent(LogEvents.create(26, 3, errorResult));
                    acknowledgePurchase(errorResult);
                    return;
                }
                if (!client.acknowledgeSupported) {
                    errorResult = com.android.billingclient.api.b_2.b;
                    client.logEvent(LogEvents.create(27, 3, errorResult));
                    acknowledgePurchase(errorResult);
                    return;
                }
                // Submits the acknowledge task with a 30-second timeout. A non-null return means
                // it was scheduled, so nothing more happens here.
                if (client.submitWithTimeout(new BillingTask(client, acknowledgeParams, this, 1), 30000L, new TimeoutTask(client, this), client.getCallbackHandler()) != null) {
                    return;
                }
                // A null return means submission failed, so the connection's current result is
                // reported with event code 25.
                result = client.getConnectionResult();
                logEvent = LogEvents.create(25, 3, result);
            } else {
                // When not connected, the not-ready result is reported with event code 2.
                result = com.android.billingclient.api.b_2.j;
                logEvent = LogEvents.create(2, 3, result);
            }
            client.logEvent(logEvent);
            acknowledgePurchase(result);
        }
    }

    /**
     * Builds single-product flow params and opens the purchase screen on billingActivity. An
     * unready client is only logged and the launch is still attempted; the response code is logged
     * rather than returned.
     */
    public final void launchBillingFlow(BillingActivity billingActivity, SubscriptionDetails subscriptionDetails, String offerToken) {
        if (!billingClient.isReady()) {
            Log.e("l5.p", "launchBillingFlow: BillingClient is not ready");
        }
        BillingFlowParams.ProductDetailsParams.ProductDetailsParamsBuilder paramsBuilder = new BillingFlowParams.ProductDetailsParams.ProductDetailsParamsBuilder();
        paramsBuilder.productDetails = subscriptionDetails;
        if (subscriptionDetails.getOneTimeOfferDetails() != null) {
            String defaultToken = subscriptionDetails.getOneTimeOfferDetails().offerToken;
            if (defaultToken != null) {
                paramsBuilder.offerToken = defaultToken;
            }
        }
        // The caller's offerToken replaces any one-time offer token set above. A null or empty one
        // throws before any flow is built.
        if (TextUtils.isEmpty(offerToken)) {
            throw new IllegalArgumentException("offerToken can not be empty");
        }
        paramsBuilder.offerToken = offerToken;
        zzaa.zzc(paramsBuilder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.");
        if (paramsBuilder.productDetails.subscriptionOffers != null) {
            zzaa.zzc(paramsBuilder.offerToken, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        // The single ProductDetailsParams is wrapped in a one-element list, which is copied into
        // the builder's mutable list.
        ImmutableList productDetailsParams = AsyncHelper.listOf(new BillingFlowParams.ProductDetailsParams(paramsBuilder));
        BillingFlowParams.BillingFlowParamsBuilder flowParamsBuilder = new BillingFlowParams.BillingFlowParamsBuilder();
        flowParamsBuilder.productDetailsParamsList = new ArrayList<>(productDetailsParams);
        BillingFlowParams billingFlowParams = flowParamsBuilder.build();
        BillingResult billingResult = billingClient.launchBillingFlow(billingActivity, billingFlowParams);
        Log.d("l5.p", "launchBillingFlow: " + "BillingResponse " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
    }

    /**
     * Acknowledge callback: it only logs the code and message, so failures are neither retried nor
     * surfaced.
     */
    public final void acknowledgePurchase(BillingResult result) {
        Log.d("l5.p", "acknowledgePurchase: " + result.getResponseCode() + " " + result.getDebugMessage());
    }

    public final void onBillingSetupFinished(BillingResult result) {
        // Resets the retry delay to its 1000 ms starting value on every setup result, success or
        // not.
        this.retryDelayMs = 1000L;
        int responseCode = result.getResponseCode();
        String message = result.getDebugMessage();
        Log.d("l5.p", "onBillingSetupFinished: " + responseCode + " " + message);
        // Only response code 0 goes on to the product and purchase queries; other codes are just
        // logged.
        if (responseCode == 0) {
            if (!billingClient.isReady()) {
                Log.e("l5.p", "queryProductDetails: BillingClient is not ready");
            }
            Log.d("l5.p", "queryProductDetails");
            BillingConnection client = billingClient;
            // The ad-removal product is queried as a subscription and the lifetime product as a
            // one-time in-app item; both answers come back to onProductDetailsResponse.
            ProductQuery.Builder removeAdsQuery = new ProductQuery.Builder();
            ProductQuery.Product.Builder removeAdsProduct = new ProductQuery.Product.Builder();
            removeAdsProduct.productId = "remove_ads";
            removeAdsProduct.productType = "subs";
            removeAdsQuery.setProductList(AsyncHelper.listOf(removeAdsProduct.build()));
            client.queryProductDetails(new ProductQuery(removeAdsQuery), this);
            BillingConnection client2 = billingClient;
            ProductQuery.Builder lifetimeQuery = new ProductQuery.Builder();
            ProductQuery.Product.Builder lifetimeProduct = new ProductQuery.Product.Builder();
            lifetimeProduct.productId = "lifetime_subscription";
            lifetimeProduct.productType = "inapp";
            lifetimeQuery.setProductList(AsyncHelper.listOf(lifetimeProduct.build()));
            client2.queryProductDetails(new ProductQuery(lifetimeQuery), this);
            // Purchases are queried right away, without waiting for the product details to arrive.
            this.queryPurchases();
        }
    }

    /**
     * Routes each returned product into its LiveData by productId. The switch matches by value
     * whatever the order of the cases, so default covers only codes that are not listed.
     */
    public final void onProductDetailsResponse(BillingResult result, ArrayList list) {
        int responseCode = result.getResponseCode();
        String message = result.getDebugMessage();
        switch (responseCode) {
            case 0: {
                for (SubscriptionDetails subscriptionDetails : (ArrayList<SubscriptionDetails>) list) {
                    androidx.lifecycle.MutableLiveData<SubscriptionDetails> liveDetails;
                    if (subscriptionDetails.productId.equals("remove_ads")) {
                        // A remove_ads entry without subscription offers is skipped, leaving the
                        // previous value in place.
                        if (subscriptionDetails.subscriptionOffers == null) continue;
                        liveDetails = this.removeAdsDetails;
                    } else {
                        if (!subscriptionDetails.productId.equals("lifetime_subscription")) continue;
                        liveDetails = this.lifetimeDetails;
                    }
                    // postValue lets this run off the main thread; observers receive the value
                    // later on the main thread.
                    liveDetails.postValue(subscriptionDetails);
                }
                break;
            }
            default: {
                Log.wtf("l5.p", "onProductDetailsResponse: " + responseCode + " " + message);
                break;
            }
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                Log.e("l5.p", "onProductDetailsResponse: " + responseCode + " " + message);
                break;
            }
            case 12: {
                // Code 12 retries after 3 seconds on the main handler, through a UiDispatch bound
                // to this manager.
                this.handler.postDelayed(new app.runnables.UiDispatch(this, 31), 3000L);
                break;
            }
            // Last case: it logs at info level and falls off the end of the switch.
            case 1: {
                Log.i("l5.p", "onProductDetailsResponse: " + responseCode + " " + message);
            }
        }
    }

    /**
     * Any non-zero code logs a failure event. The purchase query runs in every case, so state is
     * refreshed after both success and failure.
     */
    public final void onPurchasesUpdated(BillingResult result) {
        if (result.getResponseCode() != 0) {
            FirebaseAnalytics.getInstance(Toaster.getAppContext()).a(null, "iap_sub_purchase_fail");
        }

        this.queryPurchases();
    }

    /**
     * Queries only in-app purchases. Results go through a DelegatingCallback wrapped in a
     * CallbackDelegate, both tied to this manager. An unready client is logged, but the query
     * still goes ahead.
     */
    public final void queryPurchases() {
        if (!billingClient.isReady()) {
            Log.e("l5.p", "queryPurchases: BillingClient is not ready");
        }
        Log.d("l5.p", "queryPurchases");
        DelegatingCallback queryPurchasesCallback = new DelegatingCallback(this, 11);
        CallbackDelegate callbackDelegate = new CallbackDelegate(this, queryPurchasesCallback);
        BillingConnection client = billingClient;
        PurchaseQuery.Builder builder = new PurchaseQuery.Builder();
        builder.productType = "inapp";
        client.queryPurchases(new PurchaseQuery(builder), callbackDelegate);
    }
}
