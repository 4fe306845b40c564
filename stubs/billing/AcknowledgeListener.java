// Stand-in for Play Billing's listener for the answer to an acknowledgement
// (AcknowledgePurchaseResponseListener); not served.
package billing;

import com.android.billingclient.api.BillingResult;

public interface AcknowledgeListener {
    void acknowledgePurchase(BillingResult result);
}
