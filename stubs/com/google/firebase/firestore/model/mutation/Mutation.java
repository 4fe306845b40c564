// Stands in for Firestore's Mutation; a is its key.
package com.google.firebase.firestore.model.mutation;

import com.google.firebase.firestore.model.DocumentKey;

public class Mutation {
    public DocumentKey a;
}
