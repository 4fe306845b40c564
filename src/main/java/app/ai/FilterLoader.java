/*
 * Loads the list of AI filters, serving it from preferences when the stored copy is under three
 * days old and otherwise fetching the JSON over the network. The cached path parses and returns
 * right away. The network path leaves parsing, the callback and the cache write to
 * FilterCacheListener, and failures to CallbackAdapter. Both paths use parseFilters, so cached and
 * fresh lists are built the same way.
 */
package app.ai;

import android.content.Context;
import android.content.SharedPreferences;

import heartbeat.CallbackAdapter;

import app.models.AiFilterItem;

import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FilterLoader {

    public static void loadFilters(Context context, FilterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        // 0 when nothing has been stored, which makes the age far exceed the window, so the first
        // load goes to the network.
        long lastLoadTimestamps = prefs.getLong("ai_filter_timestamps", 0);
        long currentTimestamps = System.currentTimeMillis();

        // Works out to 259,200,000 ms, which fits in an int, so the product does not overflow
        // before it is widened.
        long cacheDuration = 3 * 24 * 60 * 60 * 1000; // 3 days in milliseconds

        // A list saved one day ago has an age of 86,400,000 ms, inside the window, so the cache is
        // read; a clock set back gives a negative age, which also counts as fresh.
        if (currentTimestamps - lastLoadTimestamps < cacheDuration) {
            String aiFiltersJson = prefs.getString("ai_filter_list", null);
            // A fresh timestamp with no stored list falls through to the fetch.
            if (aiFiltersJson != null) {
                try {
                    JSONArray jsonArray = new JSONArray(aiFiltersJson);
                    ArrayList<AiFilterItem> filters = parseFilters(jsonArray);
                    callback.onSuccess(filters);
                    return;
                } catch (JSONException e) {
                    // After onFailure there is no return, so the method goes on to the network
                    // fetch and the same callback can later receive its result.
                    callback.onFailure();
                }
            }
        }

        // A cache miss fetches the list on the app-wide request queue.
        NotificationParams.getInstance().dispatchRequest(new JsonArrayRequest(
                "https://media.imagetool.example/filter_templates.json",
                new FilterCacheListener(callback, prefs, currentTimestamps, 0),
                new CallbackAdapter(callback, 9)
        ));
    }

    public static ArrayList<AiFilterItem> parseFilters(JSONArray jsonArray) throws JSONException {
        ArrayList<AiFilterItem> filters = new ArrayList<>();
        // Every field is required: one missing key or wrong type throws JSONException for the
        // whole array, not just that item.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String thumbUrl = jsonObject.getString("thumb_url");
            String key = jsonObject.getString("key");
            String name = jsonObject.getString("name");
            boolean isPro = jsonObject.getBoolean("is_pro");
            String imageUrl = jsonObject.getString("image_url");
            filters.add(new AiFilterItem(isPro, key, name, thumbUrl, imageUrl));
        }
        return filters;
    }

    public interface FilterCallback {
        void onSuccess(ArrayList<AiFilterItem> filters);
        void onFailure();
    }
}
