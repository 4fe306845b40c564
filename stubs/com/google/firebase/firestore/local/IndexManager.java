// Stands in for Firestore's IndexManager: start starts it.
package com.google.firebase.firestore.local;

public class IndexManager {
    public void start() {
    }
}
