// Stands in for a library callable.
package ed;

public class a_2 {
    public static Object c(a_2 callable) {
        return null;
    }
}
