/*
 * Records the outcome of one font download in counters shared across a batch. After each success
 * or failure, it asks FontManager whether the batch is done. completedCount counts both outcomes,
 * while downloadedCount and failedCount split them.
 */
package app.fonts;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.fonts.FontManager.FontFileCallback;
import app.fonts.FontManager.ProgressListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class FontFileProgressCallback implements FontFileCallback {
    public final AtomicInteger downloadedCount;
    public final List fonts;
    public final AtomicInteger completedCount;
    public final AtomicInteger failedCount;
    public final FontManager manager;
    public final ProgressListener listener;

    public FontFileProgressCallback(FontManager manager, AtomicInteger downloadedCount, AtomicInteger completedCount, List fonts,
                                    AtomicInteger failedCount, ProgressListener listener) {
        this.manager = manager;
        this.downloadedCount = downloadedCount;
        this.completedCount = completedCount;
        this.fonts = fonts;
        this.failedCount = failedCount;
        this.listener = listener;
    }

    @Override
    public final void onDownloaded(File font) {
        downloadedCount.incrementAndGet();
        // The value returned by incrementAndGet is used instead of a separate get, so two
        // callbacks finishing at the same time never see the same completed count.
        int completed = completedCount.incrementAndGet();

        int total = FontFileProgressCallback.this.fonts.size();

        manager.notifyIfComplete(total, completed, listener);
    }

    @Override
    public final void onError() {
        // Logs an analytics event, then counts the font as failed. A failed font still counts
        // toward completion, so the batch can finish.
        FirebaseAnalytics.getInstance(FontFileProgressCallback.this.manager.context).a(null, "edit_download_font_error");
        failedCount.incrementAndGet();
        int completed = completedCount.incrementAndGet();

        int total = FontFileProgressCallback.this.fonts.size();
        manager.notifyIfComplete(total, completed, listener);
    }
}
