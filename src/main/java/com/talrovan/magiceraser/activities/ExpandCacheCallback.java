package com.talrovan.magiceraser.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import app.fonts.ImageUtil;
import app.runnables.DispatchRunnable;
import util.Toaster;
import v89.talrovan.magiceraser.R;

import java.io.IOException;

/**
 * Reacts to saving the canvas bitmap: on success stores the uri as the activity's canvasUri and
 * posts DispatchRunnable(5) with the bitmap to the given handler; on failure only shows an error
 * toast, leaving canvasUri as it was.
 */
public final class ExpandCacheCallback
  implements ImageUtil.SaveListener
{
  public final ExpandLoadCallback callback;
  public final Handler handler;
  public final Bitmap bitmap;

  public ExpandCacheCallback(ExpandLoadCallback callback, Handler handler, Bitmap bitmap) {
    this.callback = callback;
    this.handler = handler;
    this.bitmap = bitmap;
  }

  @Override
  public void onSuccess(Uri uri) {
    callback.activity.canvasUri = uri;
    handler.post(new DispatchRunnable(5, this, bitmap));
  }

  @Override
  public void onError(IOException e) {
    Toaster.showErrorToast(R.string.save_error);
  }
}
