package billing;

import java.util.List;

/**
 * Stands in for Play Billing's ProductDetails (com.android.billingclient.api), which no registry
 * serves: one product of the app, with its id, its subscription offers (null for a one-time
 * product) and its one-time offer (null for a subscription), under the names BillingManager reads.
 * It is the same product as the ProductDetails that the billing listeners read, and shares its
 * OfferDetails.
 */
public class SubscriptionDetails extends com.android.billingclient.api.ProductDetails {

    public final String productId;
    public final List<OfferDetails> subscriptionOffers;
    private final OfferDetails oneTimeOfferDetails;

    public SubscriptionDetails(String productId, List<OfferDetails> subscriptionOffers,
                               OfferDetails oneTimeOfferDetails) {
        super(productId, subscriptionOffers, oneTimeOfferDetails);
        this.productId = productId;
        this.subscriptionOffers = subscriptionOffers;
        this.oneTimeOfferDetails = oneTimeOfferDetails;
    }

    public OfferDetails getOneTimeOfferDetails() {
        return oneTimeOfferDetails;
    }
}
