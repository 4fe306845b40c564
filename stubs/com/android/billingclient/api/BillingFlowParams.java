// Stand-in for Play Billing's BillingFlowParams (not served), as BillingClickListener builds it:
// Builder.a is the list of ProductDetailsParams; ProductDetailsParams.Builder holds the product (a)
// and the offer token (b).
package com.android.billingclient.api;

import java.util.ArrayList;

public class BillingFlowParams {

    public final ArrayList productDetailsParamsList;

    protected BillingFlowParams(ArrayList productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    public static class Builder {
        public ArrayList a;

        public BillingFlowParams build() {
            // Builds even with a null or empty list; Play Billing's build() throws
            // IllegalArgumentException then.
            return new BillingFlowParams(a);
        }
    }

    public static class ProductDetailsParams {
        public final ProductDetails productDetails;
        public final String offerToken;

        public ProductDetailsParams(Builder builder) {
            this.productDetails = builder.a;
            this.offerToken = builder.b;
        }

        public static class Builder {
            public ProductDetails a;
            public String b;
        }
    }
}
