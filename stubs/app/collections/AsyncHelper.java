// Stand-in for ImmutableList.of in Play Billing's shaded collections, under the name
// BillingClickListener uses (not served).
package app.collections;

public final class AsyncHelper {

    public static <E> ProductDetailsList<E> of(E element) {
        return new ProductDetailsList<>(element);
    }
}
