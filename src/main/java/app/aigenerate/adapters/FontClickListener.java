/*
 * Handles a tap on a font row. It moves FontAdapter's selection to the row, attaches the holder's
 * current file to the font item, passes the item to the fragment's listener, and logs the choice.
 */
package app.aigenerate.adapters;

import android.util.Log;
import android.view.View;

import app.compat.DelegatingCallback;
import models.FontItem;
import app.textedit.TextFontFragment;

public final class FontClickListener implements View.OnClickListener {
  public final FontAdapter adapter;
  public final FontAdapter.FontViewHolder holder;
  public final FontItem font;
  public final int position;

  public FontClickListener(FontAdapter fontAdapter, int i, FontItem fontItem, FontAdapter.FontViewHolder fontViewHolder) {
    this.adapter = fontAdapter;
    this.position = i;
    this.font = fontItem;
    this.holder = fontViewHolder;
  }

  @Override
  public final void onClick(View view) {
    // Both the old and the new rows are redrawn so the highlight colour moves. The adapter's host
    // must be a DelegatingCallback whose target is a TextFontFragment, or the cast below throws.
    int previousPosition = this.adapter.selectedPosition;
    this.adapter.selectedPosition = this.position;
    this.adapter.notifyItemChanged(previousPosition);
    this.adapter.notifyItemChanged(this.adapter.selectedPosition);
    // The file is read from the holder at click time. It is null while the holder's font has no
    // cached copy yet.
    this.font.file = this.holder.downloadedFile;
    ((TextFontFragment) ((DelegatingCallback) this.adapter.host).target).listener.onFontSelected(this.font);
    Log.i("TextFontFragment", "Selected font: " + this.font.name);
  }
}
