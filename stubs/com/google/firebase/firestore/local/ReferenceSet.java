// Stands in for Firestore's ReferenceSet; g removes and returns the references of a target id.
package com.google.firebase.firestore.local;

import com.google.firebase.database.collection.ImmutableSortedSet;

public class ReferenceSet {
    /**
     * Removes nothing and always returns an empty set.
     */
    public ImmutableSortedSet g(int targetId) {
        return new ImmutableSortedSet();
    }
}
