// Stands in for Firestore's User; a is the uid.
package com.google.firebase.firestore.auth;

public class User {
    public String a;

    @Override
    public boolean equals(Object o) {
        return o instanceof User && java.util.Objects.equals(a, ((User) o).a);
    }

    @Override
    public int hashCode() {
        return a == null ? 0 : a.hashCode();
    }
}
