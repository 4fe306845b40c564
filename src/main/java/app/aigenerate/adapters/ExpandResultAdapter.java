/*
 * Adapter for the expand results strip, and it owns its list. The constructor seeds one type-0
 * entry with null data that draws as the add tile, and other entries carry result bitmaps. Every
 * holder routes its clicks through a ClickRouter built with the holder, whose adapter field points
 * back here. onBindViewHolder picks the add icon by subscription status and frames only
 * selectedPosition.
 */
package app.aigenerate.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import app.ai.BillingManager;
import app.callbacks.ClickRouter;
import app.gesture.FilterListener;
import app.model.ExpandResultItem;
import app.views.BitmapLoader;
import v89.talrovan.magiceraser.R;

/**
 * The expand results strip. The type-0 add entry is created in the constructor; results are
 * inserted in front of it, so it stays last.
 */
public final class ExpandResultAdapter extends RecyclerView.Adapter<ExpandResultAdapter.ResultViewHolder> {

  public final FilterListener listener;
  /**
   * Starts at -1, which matches no position, so nothing is framed until a result is chosen.
   */
  public int selectedPosition = -1;

  /**
   * Never empty while only the constructor's add entry is in it.
   */
  public final ArrayList<ExpandResultItem> items = new ArrayList<>();

  public final class ResultViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public MaterialCardView outlineCard;
    /**
     * Gives code that holds only the holder a way back to this adapter.
     */
    public final ExpandResultAdapter adapter = ExpandResultAdapter.this;

    public ResultViewHolder(View view) {
      super(view);
      this.imageView = (ImageView) view.findViewById(R.id.iv_filter);
      this.outlineCard = (MaterialCardView) view.findViewById(R.id.cv_filter_outline);
      // Set once when the holder is created, so it is not tied to any one position.
      view.setOnClickListener(new ClickRouter(this, 5));
    }
  }

  public ExpandResultAdapter(FilterListener listener) {
    this.listener = listener;
    items.add(new ExpandResultItem(null, null, 0));
  }

  @Override
  public ResultViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = BitmapLoader.inflate(viewGroup, R.layout.row_filter_view, viewGroup, false);
    return new ResultViewHolder(view);
  }

  @Override
  public int getItemCount() {
    // Always at least 1 because of the add entry.
    return items.size();
  }

  @Override
  public void onBindViewHolder(ResultViewHolder filterViewHolder, int i) {
    // Type 0 draws the add icon, and any other type draws the item's bitmap.
    int i2 = items.get(i).type;
    TextView word = filterViewHolder.itemView.findViewById(R.id.tv_filter);
    // Cleared first because a recycled holder may have shown the add tile's label.
    word.setText(null);
    if (i2 == 0) {
      // the "add" entry shows the pro badge for users without a subscription
      String status = BillingManager.getInstance().subscriptionStatus.getValue();
      boolean z = true;
      // Only "no_subscription" or "unknown_subscription" shows the pro icon. Any other status,
      // including null, uses the plain add icon.
      if (!"no_subscription".equals(status) && !"unknown_subscription".equals(status)) {
        z = false;
      }
      filterViewHolder.imageView.setImageResource(!z ? R.drawable.ic_add : R.drawable.ic_add_pro);
      word.setText(R.string.more);
      filterViewHolder.outlineCard.setStrokeColor(0);
    } else {
      Bitmap bitmap = items.get(i).bitmap;
      filterViewHolder.imageView.setImageBitmap(bitmap);
    }
    // This final stroke color sets the outline for every type, so only selectedPosition is framed.
    filterViewHolder.outlineCard.setStrokeColor(this.selectedPosition == i ? androidx.core.content.ContextCompat.getColor(filterViewHolder.outlineCard.getContext(), R.color.frame) : 0);
  }
}
