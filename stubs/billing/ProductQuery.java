// Stand-in for Play Billing's QueryProductDetailsParams (not served): the products to ask for,
// each an id and a type ("subs" or "inapp").
package billing;

import java.util.List;

import collect.ImmutableList;

public class ProductQuery {

    public final List<Product> productList;

    public ProductQuery(Builder builder) {
        // No checks; Play Billing's build() throws IllegalArgumentException for an empty list or
        // mixed product types.
        this.productList = builder.productList;
    }

    public static class Builder {
        List<Product> productList;

        public Builder setProductList(ImmutableList productList) {
            this.productList = productList;
            return this;
        }
    }

    public static class Product {
        public final String productId;
        public final String productType;

        Product(Builder builder) {
            this.productId = builder.productId;
            this.productType = builder.productType;
        }

        public static class Builder {
            public String productId;
            public String productType;

            public Product build() {
                return new Product(this);
            }
        }
    }
}
