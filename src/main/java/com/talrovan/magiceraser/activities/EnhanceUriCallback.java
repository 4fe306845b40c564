/*
 * Opens EditActivity with the saved image uri under "data" and "EnhanceActivity" as the calling
 * screen; a save failure only shows an error toast and leaves the user on the current screen.
 */
package com.talrovan.magiceraser.activities;

import android.content.Intent;
import android.net.Uri;

import app.fonts.ImageUtil;
import util.Toaster;
import v89.talrovan.magiceraser.R;

import java.io.IOException;

public final class EnhanceUriCallback
  implements ImageUtil.SaveListener
{
  public final EnhanceLoadCallback callback;
  
  public EnhanceUriCallback(EnhanceLoadCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void onSuccess(Uri uri)
  {
    Intent i = new Intent(callback.activity, EditActivity.class);
    i.putExtra("data", uri);
    i.putExtra("calling_activity", "EnhanceActivity");
    callback.activity.startActivity(i);
  }
  
  @Override
  public void onError(IOException e)
  {
    Toaster.showErrorToast(R.string.save_error);
  }
}
