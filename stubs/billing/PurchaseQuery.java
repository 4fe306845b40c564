// Stand-in for Play Billing's QueryPurchasesParams (not served): the product type to list
// purchases of ("subs" or "inapp").
package billing;

public class PurchaseQuery {

    public final String productType;

    public PurchaseQuery(Builder builder) {
        // No check for a null type; Play Billing's build() throws when the type is not set.
        this.productType = builder.productType;
    }

    public static class Builder {
        public String productType;
    }
}
