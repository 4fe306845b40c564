// Stands in for an unidentified library task (a static callback with three arguments).
package rc;

public class b_2 {
    public static void a(b_2 target, c_2 first, a_2 second) {
    }
}
