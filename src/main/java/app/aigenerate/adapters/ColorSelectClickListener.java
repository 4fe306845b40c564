/*
 * Handles a tap on the picker cell of a ColorCircleAdapter. It moves the selection there, tells
 * the listener that the colour was cleared, and redraws the old and new rows.
 */
package app.aigenerate.adapters;

import android.view.View;

public final class ColorSelectClickListener implements View.OnClickListener {
  public final ColorCircleAdapter adapter;
  public final int position;

  public ColorSelectClickListener(ColorCircleAdapter colorCircleAdapter, int i) {
    this.adapter = colorCircleAdapter;
    this.position = i;
  }

  @Override
  public final void onClick(View view) {
    // Read before it is overwritten, so the previously marked row can be redrawn without its check
    // mark.
    int previousPosition = this.adapter.selectedPosition;
    this.adapter.selectedPosition = this.position;
    this.adapter.listener.onColorCleared();
    this.adapter.notifyItemChanged(previousPosition);
    this.adapter.notifyItemChanged(this.adapter.selectedPosition);
  }
}
