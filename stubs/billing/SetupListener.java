// Stand-in for Play Billing's listener for the end of a connection set-up
// (BillingClientStateListener); not served.
package billing;

import com.android.billingclient.api.BillingResult;

public interface SetupListener {
    void onBillingSetupFinished(BillingResult result);
}
