// Stands in for Firestore's LocalWriteResult; a is the batch id.
package x9;

import java.util.HashMap;

public class i_2 {
    public final int a;
    public final HashMap b;

    public i_2(int batchId, HashMap changes) {
        this.a = batchId;
        this.b = changes;
    }

    public static i_2 a(int batchId, HashMap changes) {
        return new i_2(batchId, changes);
    }
}
