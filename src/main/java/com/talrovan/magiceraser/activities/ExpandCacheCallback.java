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
 * Records the cached canvas uri on the activity, then posts the follow-up work with the bitmap to
 * the given handler.
 */
public final class ExpandCacheCallback
  implements ImageUtil.SaveListener
{
  public final ExpandLoadCallback callback;
  public final Handler handler;
  public final Bitmap bitmap;

  public ExpandCacheCallback(ExpandLoadCallback paramExpandLoadCallback, Handler paramHandler, Bitmap paramBitmap) {
    callback = paramExpandLoadCallback;
    handler = paramHandler;
    bitmap = paramBitmap;
  }

  @Override
  public void onSuccess(Uri paramUri) {
    callback.activity.canvasUri = paramUri;
    handler.post(new DispatchRunnable(5, this, bitmap));
  }

  @Override
  public void onError(IOException paramIOException) {
    Toaster.showErrorToast(R.string.save_error);
  }
}
