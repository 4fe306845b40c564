/*
 * Keeps one shared map of running download tasks, keyed by the config's file name. On API level 23
 * and above, release takes a task out of the map and marks it cancelled.
 */
package app.cache.download;

import android.os.Build;

import app.cache.CacheConfig;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheEntries {

    public static final ConcurrentHashMap<String, DownloadTask> entries =
            new ConcurrentHashMap<>();

    /**
     * On API levels below 23 nothing is removed. A file name with no task is ignored.
     */
    public static synchronized void release(CacheConfig config) {
        if (Build.VERSION.SDK_INT >= 23) {
            DownloadTask task = entries.remove(config.getFileName());
            if (task != null) {
                task.cancelled = true;
            }
            config.getSizeValue();
            config.getFileName();
        }
    }
}
