// Stands in for Firestore's Supplier.
package supply;

public interface RolloutListener {
    Object get();
}
