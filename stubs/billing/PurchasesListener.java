// Stand-in for Play Billing's listener for a purchases query (PurchasesResponseListener); not
// served. The list holds com.android.billingclient.api.Purchase.
package billing;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesLoaded(List list);
}
