// Stands in for Firestore's LocalDocumentsView: d fills overlays, a computes the views.
package x9;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class j_2 {
    public void d(HashMap overlays, Set keys) {
    }

    public HashMap a(Map documents, HashMap overlays, HashSet existenceStateChanged) {
        // Always empty, unlike Firestore's computed views.
        return new HashMap();
    }
}
