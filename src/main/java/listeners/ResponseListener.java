/*
 * A Volley listener that routes one metadata JSONArray by kind, casting callback to the type that
 * kind expects.
 */
package listeners;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

import app.fonts.FontManager;

/**
 * Receives a metadata array of FontManager's requests. Kind 1 is the sticker catalogue, handed to
 * FontManager.dispatchMetadata; kind 2 is the font list, parsed and handed to the callback, which
 * is told of an error instead when the array cannot be parsed.
 */
public final class ResponseListener implements Response.Listener<JSONArray> {
    public final int kind;
    public final FontManager manager;
    /**
     * Its real type must match kind, or the cast in onResponse throws ClassCastException.
     */
    public final Object callback;

    public ResponseListener(int kind, FontManager manager, Object callback) {
        this.kind = kind;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONArray response) {
        switch (kind) {
            case 1:
                // Only kind 1 takes this path; every other kind is treated as the font list.
                FontManager.dispatchMetadata((FontManager.MetadataListener) callback, response);
                return;
            default:
                FontManager.MetadataCallback metadataCallback = (FontManager.MetadataCallback) callback;
                try {
                    metadataCallback.onLoaded(FontManager.parseFontList(response));
                } catch (JSONException e) {
                    metadataCallback.onError();
                }
                return;
        }
    }
}
