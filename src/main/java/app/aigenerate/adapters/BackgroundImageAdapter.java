/*
 * Binds a list of background choices, supplied by the editing activity, into thumbnail cells and
 * marks the selected cell with a coloured outline. onBindViewHolder reads each item's id to choose
 * between a fixed icon with a label and a Glide image load, then sets the outline from
 * selectedPosition. The activity serves both as the source of the list and as the listener. Clicks
 * go through a ClickRouter built on each holder.
 */
package app.aigenerate.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.activities.BGEditActivity;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ClickRouter;
import app.gesture.BackgroundListener;
import app.models.BackgroundImageItem;
import app.views.BitmapLoader;
import v89.talrovan.magiceraser.R;

/**
 * Shows background choices. BG_IMAGE_NONE and BG_IMAGE_UPLOAD are fixed icons, BG_IMAGE_CUSTOM
 * loads the item's customUri, and any other source string is given to Glide as the image to
 * load.
 */
public final class BackgroundImageAdapter extends RecyclerView.Adapter<BackgroundImageAdapter.BackgroundImageViewHolder> {

  /**
   * This is the caller's own list, not a copy, so items the caller adds show up once the adapter
   * is notified.
   */
  public final List<BackgroundImageItem> items;

  public final BackgroundListener listener;
  /**
   * -1 means that no cell is outlined.
   */
  public int selectedPosition = -1;

  public final class BackgroundImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public MaterialCardView outlineCard;
    public final BackgroundImageAdapter adapter = BackgroundImageAdapter.this;

    public BackgroundImageViewHolder(View view) {
      super(view);
      this.imageView = (ImageView) view.findViewById(R.id.iv_filter);
      this.outlineCard = (MaterialCardView) view.findViewById(R.id.cv_filter_outline);
      view.setOnClickListener(new ClickRouter(this, 4));
    }
  }

  public BackgroundImageAdapter(BGEditActivity activity, ArrayList<BackgroundImageItem> arrayList) {
    // The activity is stored as the BackgroundListener, so BGEditActivity has to implement that
    // interface.
    this.listener = activity;
    this.items = arrayList;
  }

  @Override
  public BackgroundImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = BitmapLoader.inflate(viewGroup, R.layout.row_filter_view, viewGroup, false);
    return new BackgroundImageViewHolder(view);
  }

  @Override
  public void onBindViewHolder(BackgroundImageViewHolder backgroundImageViewHolder, int i) {
    String str = this.items.get(i).id;
    TextView word = backgroundImageViewHolder.itemView.findViewById(R.id.tv_filter);
    // The label is cleared first because cells are recycled. Only the none and upload cells set
    // text, so image cells keep an empty label.
    word.setText(null);
    if (TextUtils.equals("BG_IMAGE_NONE", str)) {
      backgroundImageViewHolder.imageView.setImageResource(R.drawable.ic_image_none);
      word.setText(R.string.none);
    } else if (TextUtils.equals("BG_IMAGE_UPLOAD", str)) {
      backgroundImageViewHolder.imageView.setImageResource(R.drawable.ic_image_upload);
      word.setText(R.string.upload);
    } else {
      (TextUtils.equals("BG_IMAGE_CUSTOM", str)
          ? com.bumptech.glide.Glide.with(backgroundImageViewHolder.imageView.getContext()).load(this.items.get(i).customUri)
          : com.bumptech.glide.Glide.with(backgroundImageViewHolder.imageView.getContext()).load(str))
          .into(backgroundImageViewHolder.imageView);
    }
    // A stroke colour of 0 is fully transparent, so unselected cells show no outline and only the
    // selected cell gets the frame colour.
    backgroundImageViewHolder.outlineCard.setStrokeColor(this.selectedPosition == i ? androidx.core.content.ContextCompat.getColor(backgroundImageViewHolder.outlineCard.getContext(), R.color.frame) : 0);
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }
}
