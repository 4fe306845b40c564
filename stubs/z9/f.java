// Stands in for Firestore's Mutation: a its key, c its field transforms; c(document, mask) computes an overlay.
package z9;

import java.util.ArrayList;
import java.util.List;

public class f {
    public y9.i_2 a;
    public List<e_2> c = new ArrayList<>();

    public static f c(y9.l_2 document, d_2 mask) {
        // Always null, computing no overlay.
        return null;
    }
}
