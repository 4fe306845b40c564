/*
 * Adds no behaviour to Volley's JsonArrayRequest: the constructor hands the URL and both listeners
 * to the parent, so the request method, the parsing of the body into a JSONArray and the delivery
 * of the result all come from Volley.
 */
package network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

/**
 * GET of a metadata list (the edit screen's sticker catalogue), answered as a JSON array.
 */
public final class MetadataRequest extends JsonArrayRequest {

    public MetadataRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}
