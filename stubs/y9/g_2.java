// Stands in for Firestore's Document; e reads a field.
package y9;

public interface g_2 {
    lb.u_2 e(Object fieldPath);
}
