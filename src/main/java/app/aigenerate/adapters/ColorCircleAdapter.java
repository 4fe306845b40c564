/*
 * Shows a colour-picker cell followed by one circle per colour, and reports taps to a
 * ColorCircleListener. Position 0 is always the picker, and position n shows colors.get(n - 1).
 * getItemCount, getItemViewType and onBindViewHolder all depend on that one-slot shift. Each bind
 * attaches a new click listener that holds its position. Those listeners move selectedPosition and
 * refresh both the old and the new rows.
 */
package app.aigenerate.adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.views.BitmapLoader;
import v89.talrovan.magiceraser.R;

public final class ColorCircleAdapter extends RecyclerView.Adapter<ColorCircleAdapter.ColorCircleViewHolder> {

  public final ColorCircleListener listener;

  public final List<Integer> colors;
  /**
   * Starts on the picker cell, which never draws a check mark, so at first no colour circle is
   * marked.
   */
  public int selectedPosition = 0;

  public static final class ColorCircleViewHolder extends RecyclerView.ViewHolder {
    public ImageView colorCircle;

    public ColorCircleViewHolder(View view) {
      super(view);
      this.colorCircle = (ImageView) view.findViewById(R.id.tv_color_circle);
    }
  }

  public interface ColorCircleListener {
    void onColorChanged(int i);

    void onColorCleared();
  }

  public ColorCircleAdapter(ArrayList<Integer> arrayList, ColorCircleListener colorCircleListener) {
    this.listener = colorCircleListener;
    this.colors = arrayList;
  }

  @Override
  public ColorCircleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = BitmapLoader.inflate(viewGroup, R.layout.item_color_circle, viewGroup, false);
    return new ColorCircleViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ColorCircleViewHolder colorCircleViewHolder, int i) {
    // view type 0 is the leading palette entry, the others are the colors shifted by one
    if (colorCircleViewHolder.getItemViewType() == 0) {
      ((GradientDrawable) colorCircleViewHolder.colorCircle.getBackground().mutate()).setColor(Color.GRAY);
      // The picker cell always gets a grey background and the palette icon, whatever the selection
      // is.
      colorCircleViewHolder.colorCircle.setImageResource(R.drawable.ic_pallete);
      ((TextView) colorCircleViewHolder.itemView.findViewById(R.id.tv_word)).setText(R.string.pick);
      // A tap on the picker goes to ColorSelectClickListener, which calls onColorCleared instead
      // of reporting a colour.
      colorCircleViewHolder.itemView.setOnClickListener(new ColorSelectClickListener(this, i));
      return;
    }
    // This is the shifted index: position 3 shows colors.get(2). The background below is mutated
    // so that tinting one circle does not recolour other circles that share its drawable state.
    int color = this.colors.get(i - 1).intValue();
    ((GradientDrawable) colorCircleViewHolder.colorCircle.getBackground().mutate()).setColor(color);
    // Resource 0 clears the image, so only the row equal to selectedPosition shows the check.
    colorCircleViewHolder.colorCircle.setImageResource(this.selectedPosition == i ? R.drawable.ic_check_white_24dp : 0);

    colorCircleViewHolder.itemView.setOnClickListener(new ColorValueClickListener(this, i, color));
  }

  @Override
  public int getItemCount() {
    // One extra slot is added for the picker, so an empty colour list still gives one cell.
    return this.colors.size() + 1;
  }

  @Override
  public int getItemViewType(int i) {
    // Separate view types keep picker holders and colour holders in different recycling pools. As
    // a result, a colour cell never inherits the picker's icon or label.
    return i == 0 ? 0 : 1;
  }
}
