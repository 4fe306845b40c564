/*
 * A Runnable submitted once per font to the download pool. It asks FontManager to download the
 * font's URL. The FontFileProgressCallback it passes shares the batch counters, the font list and
 * the listener, so every finished download updates the same totals.
 */
package app.fonts;

import app.fonts.FontManager.ProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import models.FontItem;

public final class FontDownloadTask implements Runnable {
    public final FontItem font;
    public final FontManager manager;
    public final ProgressListener listener;
    public final AtomicInteger failedCount;
    public final AtomicInteger downloadedCount;
    public final AtomicInteger completedCount;
    public final List fonts;

    public FontDownloadTask(FontManager manager, FontItem font, AtomicInteger downloadedCount,
                            AtomicInteger completedCount, ArrayList fonts,
                            AtomicInteger failedCount, ProgressListener listener) {
        this.manager = manager;
        this.font = font;
        this.downloadedCount = downloadedCount;
        this.completedCount = completedCount;
        this.fonts = fonts;
        this.failedCount = failedCount;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // font.url is expected to be non-null here, because FontMetadataCallback counts fonts
        // without a URL itself instead of submitting a task for them.
        manager.downloadFont(font.url.toString(),
                new FontFileProgressCallback(manager, downloadedCount, completedCount, fonts, failedCount, listener));
    }
}
