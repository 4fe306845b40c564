// Stands in for Firebase's ImmutableSortedSet; b(item) returns a copy with the item added.
package com.google.firebase.database.collection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImmutableSortedSet<T> implements Iterable<T> {
    private final List<T> items;

    public ImmutableSortedSet() {
        this.items = new ArrayList<>();
    }

    private ImmutableSortedSet(List<T> items) {
        this.items = items;
    }

    public ImmutableSortedSet<T> b(T item) {
        List<T> copy = new ArrayList<>(items);
        if (!copy.contains(item)) {
            // Appended, so iteration keeps insertion order; Firebase's set iterates in comparator
            // order.
            copy.add(item);
        }
        return new ImmutableSortedSet<>(copy);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
