package com.talrovan.magiceraser.activities;

import android.graphics.Bitmap;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.EnhanceClickListener;
import app.callbacks.EnhanceToggleClickListener;
import app.fonts.ImageUtil;
import util.Toaster;

import com.talrovan.magiceraser.views.EnhanceCanvas;

import v89.talrovan.magiceraser.R;

/**
 * Handles the loaded original for EnhanceActivity: puts it on the canvas, places the before and
 * after labels, sends the first upload with the activity's current options, and only then attaches
 * the option and next listeners. A load failure shows a toast and closes the activity.
 */
public final class EnhanceLoadCallback
  implements ImageUtil.BitmapLoadListener
{
  public final EnhanceActivity activity;
  
  public EnhanceLoadCallback(EnhanceActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onSuccess(Bitmap bitmap)
  {
    activity.canvas.setOrgImage(bitmap);
    activity.canvas.requestLayout();
    activity.canvas.invalidate();
    EnhanceCanvas enhanceCanvas = activity.canvas;
    float[] point = new float[] {0f, 0f};
    float dx = point[0] - enhanceCanvas.offsetX;
    float dy = point[1] - enhanceCanvas.offsetY;
    float scale = enhanceCanvas.baseScale;
    float zoom = enhanceCanvas.zoom;
    // Maps image point (0, 0) to view space: view center plus its distance from the canvas offset
    // times baseScale and zoom. Height 1001, offsetY 250, baseScale 2 and zoom 1 give 500 + (0 -
    // 250) * 2 = 0.
    float[] srcPos = new float[] {(float)(enhanceCanvas.getWidth() - 1) / 2.0F + dx * scale * zoom, (float)(enhanceCanvas.getHeight() - 1) / 2.0F + dy * scale * zoom};
    int margin = activity.getResources().getDimensionPixelSize(R.dimen.margin_small);
    ConstraintLayout.LayoutParams beforeParams = (ConstraintLayout.LayoutParams) activity.beforeLabel.getLayoutParams();
    // Both labels take the mapped y plus the small margin as their top margin, so they line up
    // with that point.
    beforeParams.setMargins(margin, Math.round(srcPos[1]) + margin, margin, margin);
    activity.beforeLabel.setLayoutParams(beforeParams);
    ConstraintLayout.LayoutParams afterParams = (ConstraintLayout.LayoutParams) activity.afterLabel.getLayoutParams();
    afterParams.setMargins(margin, Math.round(srcPos[1]) + margin, margin, margin);
    activity.afterLabel.setLayoutParams(afterParams);
    activity.uploadImage(bitmap, activity.highResChecked, activity.enhanceFace, activity.enhanceColor);
    // Each listener receives this callback, which carries the activity, and is attached only once
    // the canvas has its bitmap.
    activity.nextButton.setOnClickListener(new EnhanceClickListener(this, 0));
    activity.highResLabel.setOnClickListener(new EnhanceToggleClickListener(this, 0));
    activity.enhanceFaceLabel.setOnClickListener(new EnhanceClickListener(this, 1));
    activity.enhanceColorLabel.setOnClickListener(new EnhanceToggleClickListener(this, 1));
  }
  
  @Override
  public void onError()
  {
    Toaster.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
    activity.finish();
  }
}
