package billing;

import java.util.List;

/**
 * Stands in for Play Billing's ProductDetails (com.android.billingclient.api), which no registry
 * serves: one product of the app, with its id, its subscription offers (null for a one-time
 * product) and its one-time offer (null for a subscription).
 */
public final class SubscriptionDetails {

    public final String productId;
    public final List<OfferDetails> subscriptionOffers;
    private final OfferDetails oneTimeOfferDetails;

    public SubscriptionDetails(String productId, List<OfferDetails> subscriptionOffers,
                               OfferDetails oneTimeOfferDetails) {
        this.productId = productId;
        this.subscriptionOffers = subscriptionOffers;
        this.oneTimeOfferDetails = oneTimeOfferDetails;
    }

    public OfferDetails getOneTimeOfferDetails() {
        return oneTimeOfferDetails;
    }

    /**
     * One offer of a product: the token that a purchase flow names it by.
     */
    public static final class OfferDetails {

        public final String offerToken;

        public OfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }
    }
}
