// Stands in for Firestore's SnapshotVersion; b is NONE.
package y9;

public class p_2 {
    public static final p_2 b = new p_2();
}
