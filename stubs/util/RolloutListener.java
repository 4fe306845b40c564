// Stands in for a library supplier interface (Firestore's Supplier).
package util;

public interface RolloutListener {
    Object get();
}
