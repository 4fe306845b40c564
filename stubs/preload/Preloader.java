// Stands in for the ByteDance SDK's video preloader interface.
package preload;

import android.content.Context;

import app.cache.CacheConfig;

public interface Preloader {
    void register(Context context, CacheConfig config, Callback callback);

    interface Callback {
        void onCancelled(CacheConfig config, int code);
    }
}
