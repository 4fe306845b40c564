// Stands in for Firestore's proto Value; A() is its map value.
package lb;

public class u_2 {
    /**
     * Null here; a protobuf getter returns a default instance.
     */
    public Object A() {
        return null;
    }
}
