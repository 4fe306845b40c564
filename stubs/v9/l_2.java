// Stands in for Firestore's FirestoreClient; e is its sync engine.
package v9;

public class l_2 {
    public z e;
}
