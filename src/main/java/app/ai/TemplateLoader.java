/*
 * Delivers background templates to a callback, straight from a static cache when it holds entries,
 * otherwise by queuing a BackgroundTemplatesRequest on the shared request queue.
 */
package app.ai;

import android.content.Context;

import java.util.ArrayList;

import app.compat.DelegatingCallback;
import app.callbacks.BgImagesLoadedCallback;
import heartbeat.CallbackAdapter;

public final class TemplateLoader {
    public static ArrayList cachedTemplates;

    /**
     * A non-empty cached list is delivered at once. Otherwise the templates are fetched on the
     * app-wide request queue.
     */
    public static void loadTemplates(Context context, BgImagesLoadedCallback callback) {
        ArrayList templates = TemplateLoader.cachedTemplates;
        // A null callback skips the cache, and the request is still sent.
        if (templates != null && !templates.isEmpty() && callback != null) {
            callback.onImagesLoaded(TemplateLoader.cachedTemplates);
            return;
        }
        NotificationParams.getInstance().dispatchRequest(new BackgroundTemplatesRequest(new DelegatingCallback(callback, 10), new CallbackAdapter(callback, 11)));
    }

    public interface Callback {
        void onImagesLoaded(ArrayList list);
    }
}
