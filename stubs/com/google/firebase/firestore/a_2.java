// Stands in for a Firestore result type.
package com.google.firebase.firestore;

public class a_2 {
}
