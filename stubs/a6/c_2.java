// Stands in for datatransport's Encoding.
package a6;

/**
 * Two of these with the same name are different objects here, unlike datatransport's Encoding,
 * whose equality compares the name.
 */
public final class c_2 {
    public final String a;

    public c_2(String name) {
        this.a = name;
    }
}
