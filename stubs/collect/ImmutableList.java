// Stand-in for the immutable list that Play Billing shades in (its copy of Guava's ImmutableList;
// not served).
package collect;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public class ImmutableList<E> extends AbstractList<E> {

    private final List<E> elements;

    @SafeVarargs
    protected ImmutableList(E... elements) {
        // Null elements are kept; Guava's ImmutableList throws NullPointerException on them.
        this.elements = Arrays.asList(elements.clone());
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
