/*
 * Offers a fixed colour palette made of (drawable id, colour) pairs. It holds a clear entry, a
 * picker entry on Android N and later, and ten preset colours. onBindViewHolder tells the kinds of
 * entry apart by drawable id alone: it tints circle_shape entries and labels the others.
 * selectColor finds a pair by identity and records its row in selectedPosition, which binding
 * turns into the view's selected state. Clicks go through a ViewClickHandler on each holder.
 */
package app.aigenerate.adapters;

import android.graphics.Color;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import app.views.BitmapLoader;
import app.gesture.ColorPickerHost;
import app.callbacks.ViewClickHandler;
import v89.talrovan.magiceraser.R;

public final class ColorPaletteAdapter extends RecyclerView.Adapter<ColorPaletteAdapter.ColorViewHolder> {
  /**
   * first is a drawable id and second is an ARGB colour. second is 0 for the clear and picker
   * entries.
   */
  public final ArrayList<Pair<Integer, Integer>> colors;
  public int selectedPosition = -1;
  public final ColorPickerHost colorListener;

  public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public ImageView backgroundView;
    public ImageView colorView;
    public final ColorPaletteAdapter adapter = ColorPaletteAdapter.this;

    public ColorViewHolder(View view) {
      super(view);
      this.colorView = (ImageView) view.findViewById(R.id.v_color);
      this.backgroundView = (ImageView) view.findViewById(R.id.v_background);
      view.setOnClickListener(new ViewClickHandler(this, 5));
    }
  }

  public ColorPaletteAdapter(ColorPickerHost colorPickerHost) {
    this.colorListener = colorPickerHost;
    ArrayList<Pair<Integer, Integer>> arrayList = new ArrayList<>();
    this.colors = arrayList;
    Integer noColor = 0;
    arrayList.add(new Pair<>(Integer.valueOf(R.drawable.ic_clear_color), noColor));
    // Because the picker is only added from API 24, the preset colours sit one position apart
    // across versions. For example, RED is at position 2 on N and later, but at position 1 before
    // that.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      arrayList.add(new Pair<>(Integer.valueOf(R.drawable.ic_pallete), noColor));
    }
    arrayList.add(new Pair<>(Integer.valueOf(R.drawable.circle_shape), Color.RED));
    arrayList.add(new Pair<>(Integer.valueOf(R.drawable.circle_shape), Color.GREEN));
    arrayList.add(new Pair<>(Integer.valueOf(R.drawable.circle_shape), Color.BLUE));
    arrayList.add(new Pair<>(Integer.valueOf(R.drawable.circle_shape), Color.YELLOW));
    arrayList.add(new Pair<>(Integer.valueOf(R.drawable.circle_shape), Color.CYAN));
    arrayList.add(new Pair<>(Integer.valueOf(R.drawable.circle_shape), Color.MAGENTA));
    arrayList.add(new Pair<>(Integer.valueOf(R.drawable.circle_shape), Color.GRAY));
    arrayList.add(new Pair<>(Integer.valueOf(R.drawable.circle_shape), Color.DKGRAY));
    arrayList.add(new Pair<>(Integer.valueOf(R.drawable.circle_shape), Color.LTGRAY));
    arrayList.add(new Pair<>(Integer.valueOf(R.drawable.circle_shape), Color.WHITE));
  }

  @Override
  public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = BitmapLoader.inflate(viewGroup, R.layout.row_color_list, viewGroup, false);
    return new ColorViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ColorViewHolder colorViewHolder, int i) {
    colorViewHolder.colorView.setImageResource(((Number) colors.get(i).first).intValue());
    TextView word = colorViewHolder.itemView.findViewById(R.id.tv_word);
    // Any entry whose drawable is circle_shape counts as a colour, whatever its second value is.
    if (((Number) colors.get(i).first).intValue() == R.drawable.circle_shape) {
      // mutate() gives this row its own drawable state, so the tint does not spread to other rows
      // that use circle_shape.
      colorViewHolder.colorView.getDrawable().mutate().setTint(((Number) colors.get(i).second).intValue());
      colorViewHolder.backgroundView.setVisibility(View.VISIBLE);
      word.setText(null);
    } else {
      // INVISIBLE, unlike GONE, keeps the space the background view takes in the layout.
      colorViewHolder.backgroundView.setVisibility(View.INVISIBLE);
      // An entry that is neither circle_shape nor the clear icon is the picker, and it gets the
      // pick label.
      word.setText(((Number) colors.get(i).first).intValue() == R.drawable.ic_clear_color ? R.string.none : R.string.pick);
    }
    // The selected state is reset on every bind, so a recycled row does not stay selected.
    colorViewHolder.itemView.setSelected(this.selectedPosition == i);
  }

  @Override
  public int getItemCount() {
    return colors.size();
  }

  public final void selectColor(Pair<Integer, Integer> pair) {
    // A null pair leaves the selection as it was.
    if (pair == null) {
      return;
    }
    Iterator<Pair<Integer, Integer>> it = this.colors.iterator();
    int i = 0;
    while (true) {
      if (it.hasNext()) {
        // identity comparison: the pair must be one of this adapter's own entries
        if (pair == it.next()) {
          // Only the first identical entry counts. If no entry matches, selectedPosition stays as
          // it was and nothing is refreshed.
          this.selectedPosition = i;
          notifyDataSetChanged();
          break;
        }
        i++;
      } else {
        break;
      }
    }
  }
}
