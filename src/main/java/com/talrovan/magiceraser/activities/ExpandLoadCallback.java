package com.talrovan.magiceraser.activities;

import android.graphics.Bitmap;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.ClickRouter;
import app.callbacks.ViewClickHandler;
import app.compat.DelegatingCallback;
import app.fonts.ImageUtil;
import app.runnables.DispatchRunnable;
import util.Toaster;

import v89.talrovan.magiceraser.R;

/**
 * After ExpandActivity's image loads, hands the bitmap on and attaches the reset, next and seek
 * bar listeners, so none of them act before an image exists; on failure shows a toast and
 * finishes.
 */
public final class ExpandLoadCallback
  implements ImageUtil.BitmapLoadListener
{
  public final ExpandActivity activity;

  public ExpandLoadCallback(ExpandActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Bitmap bitmap)
  {
    // View.post defers the bitmap handling to a later message on the UI thread instead of running
    // it inside this callback.
    activity.mainView.post(new DispatchRunnable(3, this, bitmap));
    activity.resetButton.setOnClickListener(new ViewClickHandler(this, 1));
    activity.nextButton.setOnClickListener(new ClickRouter(this, 0));
    activity.seekBar.setOnProgressChangeListener(new DelegatingCallback(this, 4));
  }

  @Override
  public void onError()
  {
    FirebaseAnalytics.getInstance(activity).a(null, "expand_img_error");
    Toaster.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
    activity.finish();
  }
}
