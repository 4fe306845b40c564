// Stands in for Firestore's MutationBatch: a its id, a(document, mask) applies it, b() its keys.
package z9;

import java.util.HashSet;

public class g_2 {
    public int a;

    public d_2 a(y9.l_2 document, d_2 mutatedFields) {
        // Returns the mask unchanged, applying nothing.
        return mutatedFields;
    }

    public HashSet b() {
        return new HashSet();
    }
}
