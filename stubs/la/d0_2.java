// Stands in for Firebase Messaging's SharedPreferencesQueue: c the separator, d the items, e the executor,
// syncState writes the items back (there are no preferences here).
package la;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class d0_2 {
    public String c = ",";
    public final Set<String> d = new HashSet<>();
    public Executor e;

    public void syncState() {
    }
}
