package com.talrovan.magiceraser.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.fonts.ImageUtil;
import util.Toaster;
import v89.talrovan.magiceraser.R;

/**
 * On success, hides the loading layout and opens SaveActivity with the uri. "calling_activity"
 * names this screen. On error, hides the loading layout and shows an error toast.
 */
public final class ExpandResultsSaveCallback
  implements ImageUtil.UriResultListener
{
  public final ExpandResultsActivity activity;

  public ExpandResultsSaveCallback(ExpandResultsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Uri uri)
  {
    activity.loadingLayout.setVisibility(View.GONE);
    Intent i = new Intent(activity, SaveActivity.class);
    i.putExtra("data", uri);
    i.putExtra("calling_activity", "ExpandResultsActivity");
    activity.startActivity(i);
  }

  @Override
  public void onError(Exception e)
  {
    activity.loadingLayout.setVisibility(View.GONE);
    Toaster.showErrorToast(R.string.save_error);
  }
}
