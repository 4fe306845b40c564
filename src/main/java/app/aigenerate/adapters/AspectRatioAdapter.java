/*
 * Shows ten fixed resize presets as icon-and-label rows and highlights the row at
 * selectedPosition. The constructor fills the list once, with ORIGINAL first. onBindViewHolder
 * draws each row from that list, and every row uses the row_adjust_tools layout. Clicks are wired
 * once per holder through a ViewClickHandler. selectedPosition starts at -1, so no row is
 * highlighted until it is set to a valid index.
 */
package app.aigenerate.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.ViewClickHandler;
import app.common.ResizeItem;
import app.gesture.AspectRatioListener;
import app.model.AspectRatioPreset;
import app.views.BitmapLoader;
import v89.talrovan.magiceraser.R;

public final class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.AspectRatioViewHolder> {
  /**
   * Built in the constructor and never replaced, so a given position always shows the same preset.
   */
  public final ArrayList<ResizeItem> items;
  public final AspectRatioListener listener;
  public int selectedPosition = -1;

  /**
   * The holder is an inner, non-static class, so its adapter field refers to the enclosing adapter
   * instance.
   */
  public final class AspectRatioViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView labelView;
    public final AspectRatioAdapter adapter = AspectRatioAdapter.this;

    public AspectRatioViewHolder(View view) {
      super(view);
      this.iconView = (ImageView) view.findViewById(R.id.iv_tool);
      this.labelView = (TextView) view.findViewById(R.id.tv_tool);
      // The listener is attached once, when the holder is created, so it receives this holder
      // rather than a fixed bound position.
      view.setOnClickListener(new ViewClickHandler(this, 6));
    }
  }

  public AspectRatioAdapter(AspectRatioListener aspectRatioListener) {
    this.listener = aspectRatioListener;
    ArrayList<ResizeItem> arrayList = new ArrayList<>();
    this.items = arrayList;
    // The order of these adds fixes the positions: ORIGINAL is 0 and 9:16 is 9.
    arrayList.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_free), AspectRatioPreset.ORIGINAL, "Original"));
    arrayList.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_x_post), AspectRatioPreset.XPOST, "X Post"));
    arrayList.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_fb_post), AspectRatioPreset.FBPOST, "FB Post"));
    arrayList.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_insta), AspectRatioPreset.INSTAPOST, "Insta Post"));
    arrayList.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_story), AspectRatioPreset.STORY, "Story"));
    arrayList.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_1_1), AspectRatioPreset.SIZE11, "1:1"));
    arrayList.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_4_3), AspectRatioPreset.SIZE43, "4:3"));
    arrayList.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_3_4), AspectRatioPreset.SIZE34, "3:4"));
    arrayList.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_16_9), AspectRatioPreset.SIZE169, "16:9"));
    arrayList.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_9_16), AspectRatioPreset.SIZE916, "9:16"));
  }

  @Override
  public AspectRatioViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = BitmapLoader.inflate(viewGroup, R.layout.row_adjust_tools, viewGroup, false);
    return new AspectRatioViewHolder(view);
  }

  @Override
  public void onBindViewHolder(AspectRatioViewHolder aspectRatioViewHolder, int i) {
    ResizeItem resizeItem = this.items.get(i);
    // The casts fail unless each ResizeItem here holds an Integer drawable id as its icon and a
    // CharSequence as its label.
    aspectRatioViewHolder.iconView.setImageResource(((Integer) resizeItem.icon).intValue());
    aspectRatioViewHolder.labelView.setText((CharSequence) resizeItem.label);
    // Both the tint and the text colour are set on every bind, in both branches, because a
    // recycled holder keeps the colours of the row it showed last. For example, with
    // selectedPosition 3 only row 3 gets the primary colour, and every other row is reset to
    // text_icon.
    aspectRatioViewHolder.iconView.getDrawable().setTint(this.selectedPosition == i ? aspectRatioViewHolder.iconView.getContext().getResources().getColor(R.color.primary) : aspectRatioViewHolder.iconView.getContext().getResources().getColor(R.color.text_icon));

    aspectRatioViewHolder.labelView.setTextColor(this.selectedPosition == i ? aspectRatioViewHolder.iconView.getContext().getResources().getColor(R.color.primary) : aspectRatioViewHolder.iconView.getContext().getResources().getColor(R.color.text_icon));
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }
}
