// Stands in for the ByteDance SDK's video preload download task.
package app.cache.download;

import android.content.Context;

import app.cache.CacheConfig;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;

import preload.Preloader;

public class DownloadTask {
    public volatile boolean cancelled;
    public final CacheConfig config;
    public final File tempFile;
    public final File cacheFile;
    public final ArrayList<Preloader.Callback> callbacks = new ArrayList<>();

    public DownloadTask(Context context, CacheConfig config) {
        this.config = config;
        File dir = context.getCacheDir();
        this.cacheFile = new File(dir, String.valueOf(config.getFileName()));
        this.tempFile = new File(dir, config.getFileName() + ".temp");
    }

    public void addCallback(Preloader.Callback callback) {
        synchronized (Preloader.Callback.class) {
            callbacks.add(callback);
        }
    }

    public static void reportError(DownloadTask task, CacheConfig config, int code, String message) {
    }

    public static void commitFile(DownloadTask task) {
        task.tempFile.renameTo(task.cacheFile);
    }

    public void notifyFinished(CacheConfig config, int code) {
    }

    public static void closeQuietly(DownloadTask task, Object closeable) {
        if (closeable instanceof Closeable) {
            try {
                ((Closeable) closeable).close();
            } catch (Throwable ignored) {
            }
        }
    }
}
