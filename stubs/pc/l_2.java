// Stands in for a library callable body.
package pc;

public final class l_2 {
    public static Object a(ce.f value) {
        return null;
    }
}
