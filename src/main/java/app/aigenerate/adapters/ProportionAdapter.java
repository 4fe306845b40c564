/*
 * Lists ten crop proportions as icon-and-label rows, starting with FREE, and highlights the row at
 * selectedPosition. The constructor builds the list, and selectDefaultRatio points the selection
 * at the FREE entry. onBindViewHolder colours each row from that selection. Clicks are wired once
 * per holder through a ViewClickHandler.
 */
package app.aigenerate.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import app.callbacks.ViewClickHandler;
import app.common.ResizeItem;
import app.gesture.ProportionListener;
import app.model.AspectRatio;
import app.views.BitmapLoader;
import v89.talrovan.magiceraser.R;

public final class ProportionAdapter extends RecyclerView.Adapter<ProportionAdapter.ProportionViewHolder> {
  /**
   * The field is public and not final, so the list can be replaced from outside.
   * selectDefaultRatio and binding both read whatever list is current.
   */
  public ArrayList<ResizeItem> items;
  public ProportionListener listener;
  /**
   * -1 means no row is highlighted until selectDefaultRatio runs or the field is set.
   */
  public int selectedPosition = -1;

  public final class ProportionViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView labelView;
    public final ProportionAdapter adapter = ProportionAdapter.this;

    public ProportionViewHolder(View view) {
      super(view);
      this.iconView = (ImageView) view.findViewById(R.id.iv_tool);
      this.labelView = (TextView) view.findViewById(R.id.tv_tool);
      // The listener is attached once, when the holder is created, so it receives the holder
      // rather than a bound position.
      view.setOnClickListener(new ViewClickHandler(this, 7));
    }
  }

  public ProportionAdapter(ProportionListener proportionListener) {
    this.listener = proportionListener;
    ArrayList<ResizeItem> arrayList = new ArrayList<>();
    this.items = arrayList;
    // The order of these adds fixes the positions: FREE is 0, and Story comes before Insta Post
    // here, the reverse of their order in AspectRatioAdapter.
    arrayList.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_free), AspectRatio.FREE, "Free"));
    ArrayList<ResizeItem> arrayList2 = this.items;
    arrayList2.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_x_post), AspectRatio.XPOST, "X Post"));
    ArrayList<ResizeItem> arrayList3 = this.items;
    arrayList3.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_fb_post), AspectRatio.FBPOST, "FB Post"));
    ArrayList<ResizeItem> arrayList4 = this.items;
    arrayList4.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_story), AspectRatio.STORY, "Story"));
    ArrayList<ResizeItem> arrayList5 = this.items;
    arrayList5.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_insta), AspectRatio.INSTAPOST, "Insta Post"));
    ArrayList<ResizeItem> arrayList6 = this.items;
    arrayList6.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_1_1), AspectRatio.SIZE11, "1:1"));
    ArrayList<ResizeItem> arrayList7 = this.items;
    arrayList7.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_4_3), AspectRatio.SIZE43, "4:3"));
    ArrayList<ResizeItem> arrayList8 = this.items;
    arrayList8.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_3_4), AspectRatio.SIZE34, "3:4"));
    ArrayList<ResizeItem> arrayList9 = this.items;
    arrayList9.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_16_9), AspectRatio.SIZE169, "16:9"));
    ArrayList<ResizeItem> arrayList10 = this.items;
    arrayList10.add(new ResizeItem(Integer.valueOf(R.drawable.ic_dim_9_16), AspectRatio.SIZE916, "9:16"));
  }

  /**
   * Searches by identity for the entry holding FREE. With the constructor's list that entry is
   * position 0, so selectedPosition becomes 0 and every row is redrawn. If no entry holds FREE,
   * nothing changes.
   */
  public final void selectDefaultRatio() {
    AspectRatio aspectRatio = AspectRatio.FREE;
    ArrayList<ResizeItem> arrayList = this.items;
    Iterator<ResizeItem> it = arrayList.iterator();
    int i = 0;
    while (true) {
      if (!it.hasNext()) {
        break;
      }
      if (aspectRatio == it.next().value) {
        this.selectedPosition = i;
        notifyDataSetChanged();
        break;
      }
      i++;
    }
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public ProportionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = BitmapLoader.inflate(viewGroup, R.layout.row_adjust_tools, viewGroup, false);
    return new ProportionViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ProportionViewHolder proportionViewHolder, int i) {
    ArrayList<ResizeItem> arrayList = this.items;
    ResizeItem resizeItem = arrayList.get(i);
    // The casts require icon to be an Integer drawable id and label to be a CharSequence.
    proportionViewHolder.iconView.setImageResource(((Integer) resizeItem.icon).intValue());
    proportionViewHolder.labelView.setText((CharSequence) resizeItem.label);
    (this.selectedPosition == i ? proportionViewHolder.iconView.getDrawable() : proportionViewHolder.iconView.getDrawable()).setTint(this.selectedPosition == i ? proportionViewHolder.iconView.getContext().getResources().getColor(R.color.primary) : proportionViewHolder.iconView.getContext().getResources().getColor(R.color.text_icon));

    // The text colour follows the same rule as the icon tint: primary for the selected row and
    // text_icon for every other row. It is set on every bind so that recycled rows are reset.
    proportionViewHolder.labelView.setTextColor(this.selectedPosition == i ? proportionViewHolder.iconView.getContext().getResources().getColor(R.color.primary) : proportionViewHolder.iconView.getContext().getResources().getColor(R.color.text_icon));
  }
}
