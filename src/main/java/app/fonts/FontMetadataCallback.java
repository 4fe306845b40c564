/*
 * Receives the parsed font list and downloads every font on a pool of at most five threads. The
 * tasks share three counters, so FontManager.notifyIfComplete fires when the last font finishes.
 * If loading the metadata fails, an analytics event is logged and a UI runnable is posted instead.
 */
package app.fonts;

import com.talrovan.magiceraser.activities.EditActivity.FontListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.fonts.FontManager.MetadataCallback;
import app.fonts.FontManager.ProgressListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import models.FontItem;

public final class FontMetadataCallback implements MetadataCallback {
    public final FontManager manager;
    public final ProgressListener listener;

    public FontMetadataCallback(FontManager manager, FontListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onLoaded(ArrayList fonts) {
        AtomicInteger downloadedCount = new AtomicInteger(0);
        AtomicInteger failedCount = new AtomicInteger(0);
        AtomicInteger completedCount = new AtomicInteger(0);

        // An empty list would never reach a completion count, so it is reported complete at once.
        // Returning here also keeps newFixedThreadPool from being called with 0, which it rejects.
        if (fonts.isEmpty()) {
            manager.notifyIfComplete(0, 0, listener);
            return;
        }
        int threadCount = Math.min(fonts.size(), 5);
        ExecutorService executor = Executors.newFixedThreadPool(threadCount);

        Iterator it = fonts.iterator();
        while (it.hasNext()) {
            FontItem font = (FontItem) it.next();
            // A font without a URL counts as completed without a task. If no font has a URL, the
            // last one triggers completion.
            if (font.url == null) {
                completedCount.incrementAndGet();
                int total = fonts.size();
                int completed = completedCount.get();
                manager.notifyIfComplete(total, completed, listener);
            } else {
                executor.submit(
                        new FontDownloadTask(manager, font, downloadedCount, completedCount, fonts, failedCount, listener));
            }
        }
        // shutdown lets submitted tasks finish and only refuses new ones. This method does not
        // wait for the downloads.
        executor.shutdown();
    }

    @Override
    public final void onError() {
        FirebaseAnalytics.getInstance(FontMetadataCallback.this.manager.context).a(null, "edit_init_font_metadata_error");
        FontListener fontListener = (FontListener) listener;
        fontListener.activity.runOnUiThread(new app.runnables.UiDispatch(fontListener.activity, 10));
    }
}
