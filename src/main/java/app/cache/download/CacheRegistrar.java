/*
 * Registers a preload request. While holding the CacheEntries class lock, it reuses or creates the
 * DownloadTask for the config's file name and attaches the callback. It then tells the registered
 * component that a preload was requested.
 */
package app.cache.download;

import android.content.Context;
import android.os.Build;

import app.cache.CacheConfig;

import components.DefaultComponent;

import preload.Preloader;

import registry.ComponentRegistry;

public final class CacheRegistrar implements Preloader {
    @Override
    public final void register(Context context, CacheConfig config, Preloader.Callback callback) {
        // This lock is the same monitor as the static synchronized CacheEntries.release, so no
        // task can be removed between the lookup and addCallback.
        synchronized (CacheEntries.class) {
            if (config != null) {
                if (Build.VERSION.SDK_INT >= 23) {
                    var entries = CacheEntries.entries;
                    DownloadTask task = entries.get(config.getFileName());
                    // Only the first request for a file name creates a task. Later requests with
                    // the same name only add their callback to it.
                    if (task == null) {
                        task = new DownloadTask(context, config);
                        entries.put(config.getFileName(), task);
                        config.getSizeValue();
                        config.getFileName();
                    }
                    task.addCallback(callback);
                }
                config.getSizeValue();
                config.getFileName();
            }
        }

        // This runs outside the lock, and it runs even when config is null. It is skipped when no
        // component is registered.
        var executor = ComponentRegistry.component;
        if (executor != null) {
            ((DefaultComponent) executor).onPreloadRequested();
        }
    }
}
