// Stand-in for Play Billing's client (BillingClient / BillingClientImpl; not served). It connects at
// once, answers product details for the app's products, answers every purchase query with none
// (only a test's own addTestPurchase call adds one), and ends every purchase flow unpaid: the
// user cancelled. Callbacks run on the main thread, as the real client's do. The prices are
// placeholders.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails.OfferDetails;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzga;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import billingsetup.ClientOptions;

public class BillingConnection {

    private static final List<Purchase> testPurchases = new ArrayList<>();

    public boolean acknowledgeSupported = true;

    private final PurchaseUpdateListener purchaseUpdateListener;
    private final Handler callbackHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean ready;

    public BillingConnection(ClientOptions options, Context context, PurchaseUpdateListener purchaseUpdateListener) {
        // The options and context are ignored; BillingClient uses the context to bind to the Play
        // Store billing service.
        this.purchaseUpdateListener = purchaseUpdateListener;
    }

    // For tests only: the purchase is listed by later purchase queries of its product's type.
    public static void addTestPurchase(Purchase purchase) {
        synchronized (testPurchases) {
            testPurchases.add(purchase);
        }
    }

    public static void clearTestPurchases() {
        synchronized (testPurchases) {
            testPurchases.clear();
        }
    }

    public void startConnection(SetupListener listener) {
        // Ready at once and always OK; BillingClient must first bind to the service and can report
        // a failure here.
        ready = true;
        callbackHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(0, "")));
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetails(ProductQuery query, ProductDetailsListener listener) {
        ArrayList<SubscriptionDetails> details = new ArrayList<>();
        for (ProductQuery.Product product : query.productList) {
            // Only these two id and type pairs are known; any other product is left out of the
            // list, where BillingClient asks Google Play.
            if (product.productId.equals("remove_ads") && product.productType.equals("subs")) {
                details.add(new SubscriptionDetails("remove_ads", Arrays.asList(
                        new OfferDetails("remove_ads:weekly", "weekly", "P1W", "$4.99"),
                        new OfferDetails("remove_ads:yearly", "yearly", "P1Y", "$29.99")), null));
            } else if (product.productId.equals("lifetime_subscription") && product.productType.equals("inapp")) {
                details.add(new SubscriptionDetails("lifetime_subscription", null,
                        new OfferDetails("lifetime_subscription", null, null, "$59.99")));
            }
        }
        callbackHandler.post(() -> listener.onProductDetailsResponse(new BillingResult(0, ""), details));
    }

    public void queryPurchases(PurchaseQuery query, PurchasesListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        synchronized (testPurchases) {
            for (Purchase purchase : testPurchases) {
                // lifetime_subscription is the app's one "inapp" product; the others are "subs".
                boolean inapp = purchase.a().contains("lifetime_subscription");
                // With query type "inapp" only lifetime_subscription purchases match; any other
                // type gets all the rest, as BillingClient keeps each purchase under its bought
                // type.
                if (inapp == "inapp".equals(query.productType)) {
                    purchases.add(purchase);
                }
            }
        }
        callbackHandler.post(() -> listener.onPurchasesLoaded(purchases));
    }

    // The flow "opens" (OK), and the user leaves it without paying.
    public BillingResult launchBillingFlow(Activity activity, com.android.billingclient.api.BillingFlowParams params) {
        callbackHandler.post(() -> purchaseUpdateListener.onPurchasesUpdated(new BillingResult(1, "User canceled.")));
        return new BillingResult(0, "");
    }

    // Runs task off the main thread; onTimeout runs on handler if it has not finished in time.
    public Future<?> submitWithTimeout(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        Future<?> future = executor.submit(task);
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }

    public Handler getCallbackHandler() {
        return callbackHandler;
    }

    public BillingResult getConnectionResult() {
        return ready ? new BillingResult(0, "") : com.android.billingclient.api.b_2.j;
    }

    public void logEvent(zzga event) {
        Log.d("BillingClient", "event: " + event);
    }

    void acknowledge(String purchaseToken) {
        synchronized (testPurchases) {
            for (Purchase purchase : testPurchases) {
                if (purchaseToken.equals(purchase.c.optString("token", purchase.c.optString("purchaseToken")))) {
                    try {
                        purchase.c.put("acknowledged", true);
                    } catch (org.json.JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
