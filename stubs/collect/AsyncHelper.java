// Stand-in for ImmutableList.of in Play Billing's shaded collections (not served).
package collect;

public final class AsyncHelper {

    public static <E> ImmutableList<E> listOf(E element) {
        return new ImmutableList<>(element);
    }
}
