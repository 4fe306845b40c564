// Stands in for an unidentified library lambda of tc.d_2.
package tc;

public class d_2$a {
    public static void a(d_2 target, vc.j_2 first, wc.d_2 second) {
    }
}
