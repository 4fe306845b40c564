package com.talrovan.magiceraser.activities;

import android.content.Intent;
import android.net.Uri;

import app.fonts.ImageUtil;
import util.Toaster;
import v89.talrovan.magiceraser.R;

import java.io.IOException;

/**
 * Opens EditActivity with the saved image uri. "calling_activity" names this screen as the source.
 */
public final class EnhanceUriCallback
  implements ImageUtil.SaveListener
{
  public final EnhanceLoadCallback callback;
  
  public EnhanceUriCallback(EnhanceLoadCallback paramEnhanceLoadCallback)
  {
    callback = paramEnhanceLoadCallback;
  }
  
  @Override
  public void onSuccess(Uri paramUri)
  {
    Intent i = new Intent(callback.activity, EditActivity.class);
    i.putExtra("data", paramUri);
    i.putExtra("calling_activity", "EnhanceActivity");
    callback.activity.startActivity(i);
  }
  
  @Override
  public void onError(IOException paramIOException)
  {
    Toaster.showErrorToast(R.string.save_error);
  }
}
