// Stand-in for Play Billing's listener for product details (ProductDetailsResponseListener); not
// served.
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

public interface ProductDetailsListener {
    void onProductDetailsResponse(BillingResult result, ArrayList list);
}
