/*
 * Relays the outcome of a font file request for one FontAdapter row. Both a finished download and
 * an error are posted to the main thread's Handler, so the row's views are only touched on the UI
 * thread.
 */
package app.aigenerate.adapters;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import app.dialog.ActionRunnable;
import app.fonts.FontManager;

public final class FontDownloadCallback implements FontManager.FontFileCallback {
  public final FontAdapter.FontViewHolder holder;

  public FontDownloadCallback(FontAdapter.FontViewHolder fontViewHolder) {
    this.holder = fontViewHolder;
  }

  @Override
  public void onDownloaded(File file) {
    // The posted runnable receives the holder and the downloaded file.
    new Handler(Looper.getMainLooper()).post(new ActionRunnable(5, this.holder, file));
  }

  @Override
  public void onError() {
    new Handler(Looper.getMainLooper()).post(new app.runnables.UiDispatch(this.holder, 14));
  }
}
