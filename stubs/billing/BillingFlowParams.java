// Stand-in for Play Billing's BillingFlowParams (not served) as BillingManager builds it, with
// readable names; it is the same parameters as com.android.billingclient.api.BillingFlowParams.
package billing;

import java.util.ArrayList;

public class BillingFlowParams extends com.android.billingclient.api.BillingFlowParams {

    BillingFlowParams(ArrayList productDetailsParamsList) {
        super(productDetailsParamsList);
    }

    public static class BillingFlowParamsBuilder {
        public ArrayList productDetailsParamsList;

        /**
         * No checks here; Play Billing's build() throws IllegalArgumentException when no product
         * details are given.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(productDetailsParamsList);
        }
    }

    public static class ProductDetailsParams {
        public final SubscriptionDetails productDetails;
        public final String offerToken;

        public ProductDetailsParams(ProductDetailsParamsBuilder builder) {
            this.productDetails = builder.productDetails;
            this.offerToken = builder.offerToken;
        }

        public static class ProductDetailsParamsBuilder {
            public SubscriptionDetails productDetails;
            public String offerToken;
        }
    }
}
