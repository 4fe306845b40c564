// Stands in for Firestore's FirestoreClient; e is its sync engine.
package com.google.firebase.firestore.core;

public class FirestoreClient {
    public SyncEngine e;
}
