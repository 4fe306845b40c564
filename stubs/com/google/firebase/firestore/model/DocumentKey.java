// Stands in for Firestore's DocumentKey; c is the empty key set.
package com.google.firebase.firestore.model;

import com.google.firebase.database.collection.ImmutableSortedSet;

public class DocumentKey {
    public static final ImmutableSortedSet c = new ImmutableSortedSet();
}
