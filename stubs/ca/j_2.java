// Stands in for Firestore's Supplier.
package ca;

public interface j_2 {
    Object get();
}
