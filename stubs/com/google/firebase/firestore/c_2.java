// Stands in for Firestore's FirebaseFirestoreSettings: a is the host, b whether SSL is on.
package com.google.firebase.firestore;

public class c_2 {
    public String a = "firestore.googleapis.com";
    public boolean b = true;
}
