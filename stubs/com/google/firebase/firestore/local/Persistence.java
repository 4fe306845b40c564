// Stands in for Firestore's Persistence: C0 runs a transaction, h0 gives the reference delegate.
package com.google.firebase.firestore.local;

public class Persistence {
    /**
     * Runs the operation directly, with no transaction around it as Firestore's Persistence opens.
     */
    public void C0(String action, Runnable operation) {
        operation.run();
    }

    public ReferenceDelegate h0() {
        return new ReferenceDelegate();
    }
}
