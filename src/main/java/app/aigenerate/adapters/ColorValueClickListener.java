/*
 * Handles a tap on one colour circle of a ColorCircleAdapter. It reports the colour captured when
 * the row was bound, and moves the check mark from the previous row to this one.
 */
package app.aigenerate.adapters;

import android.view.View;

public final class ColorValueClickListener implements View.OnClickListener {
  public final ColorCircleAdapter adapter;
  public final int colorValue;
  public final int position;

  public ColorValueClickListener(ColorCircleAdapter colorCircleAdapter, int position, int colorValue) {
    this.adapter = colorCircleAdapter;
    this.position = position;
    this.colorValue = colorValue;
  }

  @Override
  public final void onClick(View view) {
    int previousPosition = this.adapter.selectedPosition;
    this.adapter.selectedPosition = this.position;
    // The listener is called before the rows are redrawn. Tapping the row that is already marked
    // still reports the colour, and that row is simply redrawn twice.
    this.adapter.listener.onColorChanged(this.colorValue);
    this.adapter.notifyItemChanged(previousPosition);
    this.adapter.notifyItemChanged(this.adapter.selectedPosition);
  }
}
