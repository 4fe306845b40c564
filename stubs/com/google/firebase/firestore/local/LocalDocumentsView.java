// Stands in for Firestore's LocalDocumentsView; b reads documents for keys.
package com.google.firebase.firestore.local;

import com.google.firebase.database.collection.ImmutableSortedSet;

public class LocalDocumentsView {
    /**
     * Yields null here, where Firestore's view returns the documents found for the keys.
     */
    public Object b(ImmutableSortedSet keys) {
        return null;
    }
}
