// Stands in for Firestore's TargetData; a is its target.
package com.google.firebase.firestore.local;

public class TargetData {
    public Object a;
}
