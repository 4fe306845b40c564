package app.ai;

import app.compat.DelegatingCallback;
import heartbeat.CallbackAdapter;
import net.RetryPolicy;
import toolbox.JsonArrayRequest;

/**
 * Fetches the background template list as a JSON array from a fixed URL.
 */
public final class BackgroundTemplatesRequest extends JsonArrayRequest {
    public BackgroundTemplatesRequest(DelegatingCallback listener, CallbackAdapter errorListener) {
        super("https://media.photoapp.example/background_templates.json", listener, errorListener);
    }

    @Override
    public final RetryPolicy getRetryPolicy() {
        return new RetryPolicy(3000, 3);
    }
}
