// Stands in for Firestore's OverlayedDocument: a the document, b the mutated fields.
package x9;

public class z {
    public y9.g_2 a;
    public z9.d_2 b;
}
