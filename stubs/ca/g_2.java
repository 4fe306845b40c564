// Stands in for Firestore's ExponentialBackoff; g is the last attempt time.
package ca;

public class g_2 {
    public long g;
}
