// Stands in for Remote Config's FirebaseRemoteConfig: b the A/B testing client, d the activated cache, l the rollouts publisher; g parses experiments.
package bb;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class d_2 {
    public AbTesting b;
    public cb.d_2 d;
    public db.c_2 l;

    public static ArrayList g(JSONArray experiments) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < experiments.length(); i++) {
            // Each element is added as it is; FirebaseRemoteConfig turns each experiment object
            // into a map of strings.
            list.add(experiments.get(i));
        }
        return list;
    }

    public static class AbTesting {
        public void c(ArrayList experiments) throws l8.a_2 {
        }
    }
}
