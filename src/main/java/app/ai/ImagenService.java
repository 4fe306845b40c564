/*
 * Singleton that sends image-generation requests and parses style lists. generate copies six
 * fields of AIGenerateRequest into query parameters and sends a GenerateImageRequest through the
 * shared request queue. Success is routed through DelegatingCallback and failure through
 * CallbackDelegate, both to the same GenerateCallback. parseStyles is used by FilterCacheListener
 * to turn the styles JSON into StyleOption objects.
 */
package app.ai;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.compat.DelegatingCallback;

import model.AIFillErrorType;
import model.AIGenerateRequest;
import model.StyleOption;

import com.android.volley.DefaultRetryPolicy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImagenService {
    public static ImagenService instance;

    /**
     * The method is synchronized on the class, so concurrent first calls still create a single
     * instance.
     */
    public static synchronized ImagenService getInstance() {
        if (instance == null) {
            synchronized (ImagenService.class) {
                if (instance == null) {
                    instance = new ImagenService();
                }
            }
        }
        return instance;
    }

    /**
     * FilterCacheListener hands it the loaded styles as a StylesLoadedListener.
     */
    public interface StyleMarker extends app.aigenerate.adapters.StylesLoadedListener {
    }

    public final void generate(AIGenerateRequest options, GenerateCallback callback) {
        // Fails with NullPointerException on null options before any request is built.
        options.getClass();

        // A HashMap keeps no fixed order, so the query parameters can appear in any order in the
        // URL.
        Map<String, String> params = new HashMap<>();
        params.put("prompt", options.prompt);
        params.put("negative_prompt", options.negativePrompt);
        params.put("size", options.size);
        params.put("style", options.style);
        params.put("custom_style", options.customStyle);
        params.put("version", options.version);

        Uri.Builder uriBuilder = Uri.parse("https://apiimagen.imagetool.example/imagen_v1").buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            uriBuilder.appendQueryParameter(param.getKey(), param.getValue());
        }
        String url = uriBuilder.build().toString();

        GenerateImageRequest request = new GenerateImageRequest(url, new DelegatingCallback(callback, 9), new CallbackDelegate(this, callback));
        // 15,000 ms timeout, 1 retry and backoff multiplier 1, so Volley's retry waits 15,000 +
        // 15,000 = 30,000 ms; a request can take about 45 s before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
        NotificationParams.getInstance().dispatchRequest(request);
    }

    public static ArrayList<StyleOption> parseStyles(JSONArray jsonArray) throws JSONException {
        ArrayList<StyleOption> styles = new ArrayList<>();
        // Each item needs thumb_url, key and name; any one missing fails the whole list.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String thumbUrl = jsonObject.getString("thumb_url");
            String key = jsonObject.getString("key");
            String name = jsonObject.getString("name");
            styles.add(new StyleOption(key, name, thumbUrl));
        }
        return styles;
    }

    public interface GenerateCallback {
        void onSuccess(Bitmap bitmap);

        void onError(AIFillErrorType aiFillErrorType);
    }
}
