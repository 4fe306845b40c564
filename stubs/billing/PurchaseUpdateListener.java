// Stand-in for Play Billing's listener for purchase updates (PurchasesUpdatedListener; the
// purchases are read again by a query); not served.
package billing;

import com.android.billingclient.api.BillingResult;

public interface PurchaseUpdateListener {
    void onPurchasesUpdated(BillingResult result);
}
