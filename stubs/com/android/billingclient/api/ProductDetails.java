// Stand-in for Play Billing's ProductDetails (not served): a product's id (c), its subscription
// offers (h; null for a one-time product) and its one-time offer (a(); null for a subscription).
// The offers carry what a plans screen shows: base plan, billing period and price.
package com.android.billingclient.api;

import java.util.List;

public class ProductDetails {

    public final String c;
    public final List h;
    private final OfferDetails oneTimeOffer;

    public ProductDetails(String productId, List subscriptionOffers, OfferDetails oneTimeOffer) {
        this.c = productId;
        this.h = subscriptionOffers;
        this.oneTimeOffer = oneTimeOffer;
    }

    // getOneTimePurchaseOfferDetails()
    public OfferDetails a() {
        return oneTimeOffer;
    }

    public static class OfferDetails {

        // The offer token, d as BillingClickListener reads it and offerToken as BillingManager does.
        public final String d;
        public final String offerToken;
        // "weekly" or "yearly" for a subscription offer, null for a one-time offer.
        public final String basePlanId;
        // ISO 8601 period (P1W, P1Y), null for a one-time offer.
        public final String billingPeriod;
        public final String formattedPrice;

        /**
         * One class serves both kinds of offer; Play Billing has SubscriptionOfferDetails, whose
         * period and price sit in its pricing phases, and OneTimePurchaseOfferDetails.
         */
        public OfferDetails(String offerToken, String basePlanId, String billingPeriod, String formattedPrice) {
            this.d = offerToken;
            this.offerToken = offerToken;
            this.basePlanId = basePlanId;
            this.billingPeriod = billingPeriod;
            this.formattedPrice = formattedPrice;
        }
    }
}
