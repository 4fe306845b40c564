// Stands in for Firestore's ReferenceDelegate: k removes a reference, o removes a target.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.DocumentKey;

public class ReferenceDelegate {
    public void k(DocumentKey key) {
    }

    public void o(TargetData targetData) {
    }
}
