/*
 * Lets the user pick an aspect ratio to expand a photo on an ExpandCanvas. onCreate sets up the
 * toolbar and ratio list, selects the default ratio, then loads the "data" uri in the background
 * for ExpandLoadCallback, which wires the controls. ExpandCacheCallback fills canvasUri, and
 * startResults hands canvasUri, maskUri and the canvas size to ExpandResultsActivity.
 */
package com.talrovan.magiceraser.activities;

import app.aigenerate.adapters.ProportionAdapter;
import app.callbacks.ThemedActivity;
import app.fonts.ImageUtil;
import app.gesture.ProportionListener;
import app.ui.dialog.BackConfirmDialog;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.talrovan.magiceraser.views.expandcanvas.ExpandCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import v89.talrovan.magiceraser.R;

public class ExpandActivity
  extends ThemedActivity
  implements ProportionListener
{
  public final ProportionAdapter proportionAdapter = new ProportionAdapter(this);
  public RecyclerView resizeList;
  public ConstraintLayout rootLayout;
  public ExpandCanvas canvas;
  public ConstraintLayout mainView;
  public ImageView resetButton;
  public BiDirectionalSeekBar seekBar;
  public TextView nextButton;
  public Uri canvasUri;
  public Uri maskUri;
  
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_expand);
    FirebaseAnalytics.getInstance(this)
            .a(null, "expand_img_view");
    Toolbar toolbar = findViewById(R.id.tt_action_bar);
    setSupportActionBar(toolbar);
    
    Drawable homeIcon = getDrawable(R.drawable.abc_ic_ab_back_material);
    homeIcon.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
    getSupportActionBar().setHomeAsUpIndicator(homeIcon);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    resizeList = findViewById(R.id.rv_resize);
    rootLayout = findViewById(R.id.cl_root);
    canvas = findViewById(R.id.expand_canvas);
    mainView = findViewById(R.id.cl_main_view);
    resetButton = findViewById(R.id.iv_reset);
    seekBar = findViewById(R.id.seek_bar);
    nextButton = findViewById(R.id.tv_next);
    resizeList.setAdapter(proportionAdapter);
    ConstraintSet constraintSet = new ConstraintSet();
    constraintSet.clone(rootLayout);
    // The default ratio is selected before loading starts, so one is already chosen when
    // ExpandLoadCallback runs.
    proportionAdapter.selectDefaultRatio();
    Uri loadUri = getIntent().getParcelableExtra("data");
    // Loads with size argument 3840, twice the enhance screen's 1920; on failure
    // ExpandLoadCallback finishes the activity.
    ImageUtil.loadScaledInBackground(loadUri, 3840, new ExpandLoadCallback(this));
  }
  
  /**
   * Puts both uris and the size under the extra keys ExpandResultsActivity reads back. maskUri is
   * cleared after starting, so a later call needs a new mask, while canvasUri is kept.
   */
  public static void startResults(ExpandActivity activity, Uri canvasUri, Uri maskUri, int width, int height) {
    Intent intent = new Intent(activity, ExpandResultsActivity.class);
    intent.putExtra("mask_image", maskUri);
    intent.putExtra("canvas_image", canvasUri);
    intent.putExtra("canvas_width", width);
    intent.putExtra("canvas_height", height);
    activity.startActivity(intent);
    activity.maskUri = null;
  }
  
  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // The up button shows BackConfirmDialog instead of finishing; returning true consumes the
    // event.
    if (item.getItemId() == android.R.id.home) {
      FirebaseAnalytics.getInstance(this)
              .a(null, "expand_img_back_click");
      BackConfirmDialog backDialog = new BackConfirmDialog(this);
      backDialog.show();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
