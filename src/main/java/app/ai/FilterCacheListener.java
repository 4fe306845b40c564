/*
 * Volley success listener shared by the filter and style loaders: type 0 handles the AI filter
 * list for FilterLoader, and any other type handles the generation styles parsed by ImagenService.
 * Both paths parse the JSON array and give the result to the callback if one was given, and only
 * then store the raw array and the request timestamp in preferences, so a later load inside the
 * cache window can skip the network. A parse failure returns before anything is written, which
 * leaves the previous cache untouched.
 */
package app.ai;

import app.aigenerate.adapters.StylesLoadedListener;

import android.content.SharedPreferences;

import app.models.AiFilterItem;
import model.StyleOption;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class FilterCacheListener implements Response.Listener {
    public final int type;
    public final Object callback;
    public final SharedPreferences prefs;
    /**
     * Taken when the request was sent (FilterLoader passes its current time), so the cache age
     * counts from the request, not from the response.
     */
    public final long timestamp;

    public FilterCacheListener(Object callback, SharedPreferences prefs, long timestamp, int type) {
        this.type = type;
        this.callback = callback;
        this.prefs = prefs;
        this.timestamp = timestamp;
    }

    @Override
    public final void onResponse(Object response) {
        switch (this.type) {
            case 0: {
                FilterLoader.FilterCallback callback = (FilterLoader.FilterCallback) this.callback;
                SharedPreferences prefs = this.prefs;
                long timestamp = this.timestamp;
                JSONArray filtersArray = (JSONArray) response;
                ArrayList<AiFilterItem> filters;
                try {
                    filters = FilterLoader.parseFilters(filtersArray);
                } catch (JSONException e) {
                    // A malformed response is reported as a failed load and never stored.
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(filters);
                }
                SharedPreferences.Editor editor = prefs.edit();
                // The timestamp and the raw array are stored together under the two keys
                // FilterLoader reads back.
                editor.putLong("ai_filter_timestamps", timestamp);
                editor.putString("ai_filter_list", filtersArray.toString());
                editor.apply();
                break;
            }
            // Every type other than 0 lands here.
            default: {
                ImagenService.StyleMarker callback = (ImagenService.StyleMarker) this.callback;
                SharedPreferences prefs = this.prefs;
                long timestamp = this.timestamp;
                JSONArray stylesArray = (JSONArray) response;
                ArrayList<StyleOption> styles;
                try {
                    styles = ImagenService.parseStyles(stylesArray);
                } catch (JSONException e) {
                    // Like a failed request (CallbackAdapter kind 10), a malformed response is
                    // dropped and never stored.
                    return;
                }
                if (callback != null) {
                    // StyleMarker extends StylesLoadedListener, so this cast always succeeds.
                    StylesLoadedListener listener = (StylesLoadedListener) callback;
                    listener.onStylesLoaded(styles);
                }
                SharedPreferences.Editor editor = prefs.edit();
                // These keys differ from the filter path, so the two caches expire independently.
                editor.putLong("ai_generate_timestamps", timestamp);
                editor.putString("ai_generate_styles", stylesArray.toString());
                editor.apply();
                break;
            }
        }
    }
}
