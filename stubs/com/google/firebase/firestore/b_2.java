// Stands in for Firestore's FirebaseFirestoreException; a_2 is its Code.
package com.google.firebase.firestore;

public class b_2 extends Exception {
    public b_2() {
        super("'user' changed while waiting for pending writes");
    }

    /**
     * Only OK exists here, while Firestore's Code enum also lists error codes such as CANCELLED
     * and UNAVAILABLE.
     */
    public enum a_2 {
        OK
    }
}
