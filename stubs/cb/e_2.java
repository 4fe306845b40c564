// Stands in for Remote Config's ConfigContainer; a parses one from JSON.
package cb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class e_2 {
    public JSONArray d = new JSONArray();

    public static e_2 a(JSONObject json) throws JSONException {
        // The JSON is ignored and the container is empty; ConfigContainer.copyOf reads configs and
        // experiments from it.
        return new e_2();
    }
}
