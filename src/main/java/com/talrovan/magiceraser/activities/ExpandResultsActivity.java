/*
 * Shows expansion results for the canvas and mask sent by ExpandActivity and saves the chosen one.
 * onCreate reads the uris and canvas size, loads the mask on one background thread and the canvas
 * through ImageUtil, both with a main-thread handler. startUpscale sends both images in an
 * ExpandRequest; saveSelectedResult sends the selected result with the full canvas size in an
 * InpaintUpscaleRequest. An alpha pulse and a click-blocking overlay mark pending requests.
 */
package com.talrovan.magiceraser.activities;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.aigenerate.adapters.ExpandResultAdapter;
import app.ai.AdManager;
import app.ai.ExpandRequest;
import app.ai.NotificationParams;
import app.ai.InpaintUpscaleRequest;
import app.callbacks.CanvasImageCallback;
import app.callbacks.ExpandResultsCallbacks;
import app.callbacks.ExpandResultsObserver;
import app.callbacks.MaskLoader;
import app.callbacks.ThemedActivity;
import app.callbacks.TouchDispatcher;
import app.callbacks.ViewClickHandler;
import decoration.SpacingItemDecoration;
import app.fonts.ImageUtil;
import app.gesture.FilterListener;
import util.Toaster;
import app.ui.dialog.BackHomeDialog;
import app.ui.dialog.ConnectionErrorDialog;

import com.android.volley.DefaultRetryPolicy;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import v89.talrovan.magiceraser.R;

public class ExpandResultsActivity
  extends ThemedActivity
  implements FilterListener
{
  /**
   * startUpscale needs both bitmaps and saveSelectedResult needs canvasBitmap, so both must be
   * assigned before either runs.
   */
  public Bitmap maskBitmap;
  public Bitmap canvasBitmap;
  public ObjectAnimator loadingAnimator;
  public final ExpandResultAdapter resultsAdapter = new ExpandResultAdapter(this);
  public Toolbar toolbar;
  public TextView saveButton;
  public RecyclerView resultsList;
  public ImageView currentImageView;
  public ImageView originImageView;
  public View overlay;
  public ImageButton compareButton;
  /**
   * Factor sent with the two images in ExpandRequest.
   */
  public int scale = 2;
  public LinearLayout loadingLayout;

  @Override
  public final void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_expand_result);
    FirebaseAnalytics.getInstance(this)
            .a(null, "expand_img_result_scr_view");
    toolbar = findViewById(R.id.tt_action_bar);
    saveButton = findViewById(R.id.tv_save);
    resultsList = findViewById(R.id.rv_results);
    currentImageView = findViewById(R.id.iv_current_image);
    originImageView = findViewById(R.id.iv_origin_image);
    overlay = findViewById(R.id.vw_overlay);
    compareButton = findViewById(R.id.ib_compare);
    loadingLayout = findViewById(R.id.ll_loading);
    // The save progress layout starts hidden; saveSelectedResult shows it.
    loadingLayout.setVisibility(View.GONE);
    Keyframe keyframe1 = Keyframe.ofFloat(0.0F, 1.0F);
    Keyframe keyframe2 = Keyframe.ofFloat(0.5F, 0.4F);
    Keyframe keyframe3 = Keyframe.ofFloat(1.0F, 1.0F);
    PropertyValuesHolder pvh = PropertyValuesHolder.ofKeyframe("alpha", keyframe1, keyframe2, keyframe3);
    loadingAnimator = ObjectAnimator.ofPropertyValuesHolder(currentImageView, pvh);
    loadingAnimator.setDuration(1000);
    loadingAnimator.setRepeatCount(loadingAnimator.INFINITE);
    setSupportActionBar(toolbar);
    Drawable backIcon = Toaster.loadDrawable(this, R.drawable.ic_close);
    backIcon.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
    Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(backIcon);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Set click listeners
    saveButton.setOnClickListener(new ViewClickHandler(this, 2));
    // Setup RecyclerView
    resultsList.setAdapter(resultsAdapter);
    int itemSpacing = getResources().getDimensionPixelSize(R.dimen.recycler_item_spacing);
    SpacingItemDecoration itemSpacingDecoration = new SpacingItemDecoration(itemSpacing);
    resultsList.addItemDecoration(itemSpacingDecoration);

    // Read the image uris and the canvas size from the intent
    Uri maskUri = (Uri) getIntent().getParcelableExtra("mask_image");
    Uri canvasUri = (Uri) getIntent().getParcelableExtra("canvas_image");
    // getIntExtra returns 0 for a missing size, and that 0 reaches MaskLoader.
    int width = getIntent().getIntExtra("canvas_width", 0);
    int height = getIntent().getIntExtra("canvas_height", 0);

    // Load images in background
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    Handler handler = new Handler(Looper.getMainLooper());
    executorService.execute(new MaskLoader(this, maskUri, width, height, handler, 1));
    executorService.shutdown();
    ImageUtil.loadInBackground(canvasUri, new CanvasImageCallback(this, handler));

    compareButton.setOnTouchListener(new TouchDispatcher(this, 3));

    AdManager.getInstance().clearInterstitial(this);
  }

  /**
   * Skipped once the activity is finishing, so no dialog is attached to a closing window.
   */
  public final void showSaveDialog() {
    if (!isFinishing()) {
      ConnectionErrorDialog messageDialog = new ConnectionErrorDialog(this, new ExpandResultsCallbacks(this));
      messageDialog.show();
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      FirebaseAnalytics.getInstance(this)
              .a(null, "expand_img_result_back_click");
      // Routing up through onBackPressed makes both show the same BackHomeDialog.
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only request code 1 is handled here; an empty grantResults, as when the request is
    // cancelled, counts as a denial.
    if (requestCode == 1) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        saveSelectedResult();
      } else {
        Toaster.showToast(R.string.storage_permission_needed_to_save_image);
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    resultsAdapter.notifyDataSetChanged();
  }

  @Override
  public final void onBackPressed() {
    BackHomeDialog backHomeDialog = new BackHomeDialog(this);
    backHomeDialog.show();
  }

  /**
   * Blocks input and starts the pulse unless it is running, then sends canvas and mask after
   * ImageUtil.scaleDown with 1024, with ExpandResultsObserver and ExpandResultsCallbacks as
   * listeners.
   */
  public final void startUpscale() {
    overlay.setClickable(true);
    if (!loadingAnimator.isRunning()) {
      loadingAnimator.start();
    }
    Bitmap scaledCanvasBitmap = ImageUtil.scaleDown(canvasBitmap, 1024);
    Bitmap scaledMaskBitmap = ImageUtil.scaleDown(maskBitmap, 1024);
    ExpandRequest request = new ExpandRequest(scaledCanvasBitmap, scaledMaskBitmap, scale, new ExpandResultsObserver(this), new ExpandResultsCallbacks(this));
    request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
    NotificationParams.getInstance().dispatchRequest(request);
    FirebaseAnalytics.getInstance(this).a(null, "expand_request");
  }

  /**
   * end() leaves the image at the final keyframe alpha 1.0 before the overlay releases clicks.
   */
  public final void stopLoading() {
    if (loadingAnimator.isRunning()) {
      loadingAnimator.end();
    }
    overlay.setClickable(false);
  }

  /**
   * selectedPosition -1 means nothing is chosen; that case, and a selected item without a bitmap,
   * return without loading or sending. Otherwise the request carries canvasBitmap's full width and
   * height, not the scaled size used in startUpscale.
   */
  public final void saveSelectedResult() {
    int position = resultsAdapter.selectedPosition;
    Bitmap selectedBitmap = (position == -1 ? null : resultsAdapter.items.get(position).bitmap);
    if (selectedBitmap == null) return;
    loadingLayout.setVisibility(View.VISIBLE);
    InpaintUpscaleRequest request = new InpaintUpscaleRequest(selectedBitmap, canvasBitmap.getWidth(), canvasBitmap.getHeight(), new ExpandResultsCallbacks(this), new ExpandResultsObserver(this));
    request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
    NotificationParams.getInstance().dispatchRequest(request);
    FirebaseAnalytics.getInstance(this).a(null, "upscale_inpaint_request");
  }
}
