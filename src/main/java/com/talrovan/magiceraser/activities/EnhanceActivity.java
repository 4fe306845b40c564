/*
 * Enhances one photo with three options (high resolution, face, color) and shows it before and
 * after on an EnhanceCanvas. onCreate builds the screen, starts the loading pulse and loads the
 * "data" uri for EnhanceLoadCallback, which sets the original and sends the first upload.
 * enhance() chooses between uploading the original, reusing a cached result, or requesting an
 * upscale by imagePath. showResult() draws a result and syncs the option state and cache.
 * startLoading and stopLoading bracket each request.
 */
package com.talrovan.magiceraser.activities;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ai.UserStatus;
import androidx.appcompat.widget.Toolbar;

import app.ai.AdManager;
import app.ai.BillingManager;
import app.ai.NotificationParams;
import app.ai.UploadRequest;
import app.ai.UpscaleRequest;
import app.callbacks.EnhanceErrorCallback;
import app.callbacks.EnhanceProcessCallback;
import app.callbacks.EnhanceResultCallback;
import app.callbacks.EnhanceResultHandler;
import app.callbacks.ThemedActivity;
import app.compat.DelegatingCallback;
import app.fonts.ImageUtil;
import app.fonts.RatingPrefs;
import app.ui.dialog.BackConfirmDialog;

import com.talrovan.magiceraser.views.EnhanceCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import v89.talrovan.magiceraser.R;

public class EnhanceActivity
  extends ThemedActivity
{
  public EnhanceCanvas canvas;
  /**
   * enhance() treats null as no server image id yet and uploads the original; once set, it goes to
   * UpscaleRequest as the id so later option changes skip the upload.
   */
  public String imagePath;
  public ObjectAnimator loadingAnimator;
  public TextView nextButton;
  public TextView beforeLabel;
  public TextView afterLabel;
  public TextView highResLabel;
  public TextView enhanceFaceLabel;
  public TextView enhanceColorLabel;
  public ImageView highResCheck;
  public ImageView highResPro;
  /**
   * highResChecked, enhanceFace and enhanceColor hold the options of the result on screen, each
   * mirrored by its check icon's visibility.
   */
  public boolean highResChecked;
  public ImageView enhanceFaceCheck;
  public boolean enhanceFace;
  public ImageView enhanceColorCheck;
  public boolean enhanceColor;
  public View overlay;
  // One cached result per combination of the three options
  public byte[][] cachedResults = new byte[8][];
  public static final int defaultFlag = 0;
  
  /**
   * Both callbacks get the bitmap and the three flags, so whichever fires knows which option
   * combination the request was for.
   */
  public final void uploadImage(Bitmap bitmap, boolean highRes, boolean face, boolean color)
  {
    Request request = new UploadRequest(bitmap, new EnhanceResultCallback(this, bitmap, highRes, face, color), new EnhanceErrorCallback(this, bitmap, highRes, face, color));
    // Volley policy: 15000 ms timeout, one retry, backoff multiplier 1 so the retry keeps the same
    // timeout.
    request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
    NotificationParams.getInstance().dispatchRequest(request);
    FirebaseAnalytics.getInstance(this).a(null, "upload_request");
  }
  
  /**
   * Asks for an enhanced version of an already uploaded image by its id; the bitmap goes only to
   * EnhanceProcessCallback.
   */
  public final void upscaleImage(Bitmap bitmap, String imageId, boolean highRes, boolean face, boolean color)
  {
    Request request = new UpscaleRequest(imageId, highRes, face, color, new EnhanceResultHandler(this, highRes, face, color), new EnhanceProcessCallback(bitmap, this, imageId, highRes, face, color));
    request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
    NotificationParams.getInstance().dispatchRequest(request);
    FirebaseAnalytics.getInstance(this).a(null, "upscale_request");
  }
  
  public final void showResult(byte[] resultBytes, boolean highRes, boolean face, boolean color)
  {
    canvas.setUpscaledImage(ImageUtil.convertBytesToBitmap(resultBytes));
    canvas.invalidate();
    highResChecked = highRes;
    enhanceFace = face;
    enhanceColor = color;
    highResCheck.setVisibility(highRes ? View.VISIBLE : View.INVISIBLE);
    enhanceFaceCheck.setVisibility(face ? View.VISIBLE : View.INVISIBLE);
    enhanceColorCheck.setVisibility(color ? View.VISIBLE : View.INVISIBLE);
    // The cache index packs the flags as bits: high resolution is bit 2, face bit 1, color bit 0.
    // High resolution on, face off, color on gives 4 | 0 | 1 = 5, so the eight combinations fill
    // indexes 0 to 7.
    this.cachedResults[(highRes ? 1 : 0) << 2 | (face ? 1 : 0) << 1 | (color ? 1 : 0)] = resultBytes;
    // Face and color persist and are read back in onCreate with default true; high resolution is
    // not stored and comes from premium status.
    RatingPrefs.getInstance().prefs.edit().putBoolean("enhance_face", face).apply();
    RatingPrefs.getInstance().prefs.edit().putBoolean("enhance_color", color).apply();
    beforeLabel.setVisibility(View.VISIBLE);
    afterLabel.setVisibility(View.VISIBLE);
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_enhance);
    FirebaseAnalytics.getInstance(this).a(null, "enhance_quality_view");
    Toolbar localToolbar = (Toolbar)findViewById(R.id.tt_action_bar);
    setSupportActionBar(localToolbar);
    Drawable localDrawable = getDrawable(R.drawable.abc_ic_ab_back_material);
    localDrawable.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
    getSupportActionBar().setHomeAsUpIndicator(localDrawable);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    canvas = ((EnhanceCanvas)findViewById(R.id.dc_marker));
    nextButton = ((TextView)findViewById(R.id.tv_next));
    beforeLabel = ((TextView)findViewById(R.id.tv_before));
    afterLabel = ((TextView)findViewById(R.id.tv_after));
    highResLabel = ((TextView)findViewById(R.id.tv_high_res));
    enhanceFaceLabel = ((TextView)findViewById(R.id.tv_enhance_face));
    enhanceColorLabel = ((TextView)findViewById(R.id.tv_enhance_color));
    highResCheck = ((ImageView)findViewById(R.id.iv_high_res_check));
    highResPro = ((ImageView)findViewById(R.id.iv_high_res_pro));
    enhanceFaceCheck = ((ImageView)findViewById(R.id.iv_enhance_face_check));
    enhanceColorCheck = ((ImageView)findViewById(R.id.iv_enhance_color_check));
    overlay = findViewById(R.id.vw_overlay);
    // The pro badge is hidden when high resolution is available
    boolean highResAvailable = UserStatus.isPremium();
    if (highResAvailable) {
      // This branch runs only when isPremium() was true, so high resolution starts checked;
      // otherwise highResChecked keeps its default false.
      highResChecked = UserStatus.isPremium();
      highResPro.setVisibility(View.INVISIBLE);
      highResCheck.setVisibility(View.VISIBLE);
    } else {
      highResPro.setVisibility(View.VISIBLE);
      highResCheck.setVisibility(View.INVISIBLE);
    }
    enhanceFace = RatingPrefs.getInstance().prefs.getBoolean("enhance_face", true);
    enhanceColor = RatingPrefs.getInstance().prefs.getBoolean("enhance_color", true);
    enhanceFaceCheck.setVisibility(enhanceFace ? View.VISIBLE : View.INVISIBLE);
    enhanceColorCheck.setVisibility(enhanceColor ? View.VISIBLE : View.INVISIBLE);
    BillingManager.getInstance().subscriptionStatus.observe(this, new DelegatingCallback(this, 3));
    // Alpha keyframes 1.0, 0.4, 1.0 dim and restore the canvas over each 1000 ms cycle; repeat
    // count -1 loops until end().
    PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe("alpha", Keyframe.ofFloat(0.0F, 1.0F),
        Keyframe.ofFloat(0.5F, 0.4F), Keyframe.ofFloat(1.0F, 1.0F));
    loadingAnimator = ObjectAnimator.ofPropertyValuesHolder(canvas, holder);
    loadingAnimator.setDuration(1000L);
    loadingAnimator.setRepeatCount(-1);
    startLoading();
    AdManager.getInstance().clearInterstitial(this);
    // Loads with size argument 1920; EnhanceLoadCallback receives the bitmap or finishes the
    // activity on failure.
    ImageUtil.loadScaledInBackground((Uri) getIntent().getParcelableExtra("data"), 1920, new EnhanceLoadCallback(this));
  }
  
  /**
   * With no imagePath the original is uploaded. Otherwise a cached result is shown at once without
   * the loading state, and only a cache miss sends an UpscaleRequest; after index 5 is cached,
   * asking for it again needs no request, but face only (index 2) does.
   */
  public static void enhance(EnhanceActivity activity, boolean highRes, boolean face, boolean color)
  {
    if (activity.imagePath == null) {
      activity.startLoading();
      activity.uploadImage(activity.canvas.getOrgImage(), highRes, face, color);
    } else {
      byte[] cached = activity.cachedResults[(highRes ? 1 : 0) << 2 | (face ? 1 : 0) << 1 | (color ? 1 : 0)];
      if (cached != null) {
        activity.showResult(cached, highRes, face, color);
      } else {
        activity.startLoading();
        activity.upscaleImage(activity.canvas.getOrgImage(), activity.imagePath, highRes, face, color);
      }
    }
  }
  
  /**
   * end() leaves the canvas at the last keyframe, alpha 1.0, before the overlay stops taking
   * clicks.
   */
  public final void stopLoading()
  {
    if (loadingAnimator.isRunning()) {
      loadingAnimator.end();
    }
    overlay.setClickable(false);
  }
  
  /**
   * A clickable overlay consumes taps while a request is pending; the isRunning check stops
   * repeated calls from restarting the pulse.
   */
  public final void startLoading()
  {
    overlay.setClickable(true);
    if (!loadingAnimator.isRunning()) {
      loadingAnimator.start();
    }
  }
  
  @Override
  public final void onBackPressed()
  {
    BackConfirmDialog localBackConfirmDialog = new BackConfirmDialog(this);
    localBackConfirmDialog.show();
  }
  
  @Override
  public final boolean onOptionsItemSelected(MenuItem item)
  {
    // The toolbar's up button shows the same confirmation as back.
    if (item.getItemId() == android.R.id.home)
    {
      FirebaseAnalytics.getInstance(this).a(null, "enhance_quality_back_click");
      BackConfirmDialog localBackConfirmDialog = new BackConfirmDialog(this);
      localBackConfirmDialog.show();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
