// Stand-in for Play Billing's shaded ImmutableList under the name BillingClickListener uses; the
// same as collect.ImmutableList.
package app.collections;

public class ProductDetailsList<E> extends collect.ImmutableList<E> {

    @SafeVarargs
    ProductDetailsList(E... elements) {
        super(elements);
    }
}
