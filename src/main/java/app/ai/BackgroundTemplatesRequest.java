/*
 * Requests the background template list as a JSON array from a fixed URL and overrides Volley's
 * retry policy.
 */
package app.ai;

import app.compat.DelegatingCallback;
import heartbeat.CallbackAdapter;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonArrayRequest;

public final class BackgroundTemplatesRequest extends JsonArrayRequest {
    public BackgroundTemplatesRequest(DelegatingCallback listener, CallbackAdapter errorListener) {
        super("https://media.photoapp.example/background_templates.json", listener, errorListener);
    }

    @Override
    public final RetryPolicy getRetryPolicy() {
        // A 3000 ms timeout, up to 3 retries, and a backoff multiplier of 1, so every attempt
        // waits 3000 ms.
        return new com.android.volley.DefaultRetryPolicy(3000, 3, 1f);
    }
}
