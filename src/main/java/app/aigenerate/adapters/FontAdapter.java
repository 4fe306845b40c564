/*
 * Lists fonts by name and highlights the selected one. A font is shown in its own typeface once a
 * copy of its file is found in the app cache. For each bind, onBindViewHolder derives a cache file
 * name from the font URL. A file that is found is applied at once and stored on the holder;
 * otherwise a spinner is shown and a background thread is started for that item and holder.
 * FontClickListener reads the holder's downloadedFile when the row is tapped. Either selectFont or
 * a click sets selectedPosition.
 */
package app.aigenerate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.compat.DelegatingCallback;
import app.fonts.FontManager;
import models.FontItem;
import util.Toaster;
import v89.talrovan.magiceraser.R;

public final class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
  public final Context context;
  public final List<FontItem> fonts;
  /**
   * Holds the DelegatingCallback passed to the constructor. FontClickListener casts it back to
   * reach the fragment.
   */
  public final FontHost host;
  public int selectedPosition = -1;

  public static final class FontViewHolder extends RecyclerView.ViewHolder {
    /**
     * Null until a cached file for the row's font is known. It is reset on each bind because
     * holders are recycled.
     */
    public File downloadedFile;
    public TextView nameView;
    public ProgressBar progressBar;

    public FontViewHolder(View view) {
      super(view);
      this.nameView = (TextView) view.findViewById(R.id.text_font_name);
      this.progressBar = (ProgressBar) view.findViewById(R.id.font_loading_progress);
    }
  }

  public interface FontHost {
  }

  public FontAdapter(ArrayList<FontItem> arrayList, Context context, DelegatingCallback fontHost) {
    this.fonts = arrayList;
    this.context = context;
    this.host = fontHost;
  }

  public final void selectFont(FontItem fontItem) {
    // A null font or a null list clears the selection and redraws every row.
    if (fontItem == null || this.fonts == null) {
      this.selectedPosition = -1;
      notifyDataSetChanged();
      return;
    }
    List<FontItem> list = this.fonts;
    Iterator<FontItem> it = list.iterator();
    int i = 0;
    while (true) {
      if (!it.hasNext()) {
        i = -1;
        break;
      } else if (it.next().name.equals(fontItem.name)) {
        break;
      } else {
        i++;
      }
    }
    if (i != -1) {
      this.selectedPosition = i;
      notifyDataSetChanged();
    }
  }

  @Override
  public int getItemCount() {
    return this.fonts.size();
  }

  @Override
  public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View viewInflate = LayoutInflater.from(this.context).inflate(R.layout.item_font, viewGroup, false);
    return new FontViewHolder(viewInflate);
  }

  @Override
  public void onBindViewHolder(FontViewHolder fontViewHolder, int i) {
    FontItem fontItem = this.fonts.get(i);
    fontViewHolder.nameView.setText(fontItem.name);
    FontManager fontManager = FontManager.getInstance();
    URL url = fontItem.url;
    // look for an already downloaded copy of the font in the cache directory
    File file = null;
    // The cache name is the last segment of the URL path, so a path of /fonts/Sans.ttf looks for
    // Sans.ttf in the cache directory. A null URL, a null FontManager context or a missing file
    // all lead to the not-downloaded branch.
    if (url != null) {
      Context context = fontManager.context;
      if (context != null) {
        String path = url.getPath();
        int slashIndex = path.lastIndexOf('/');
        if (slashIndex != -1) {
          String fileName = path.substring(slashIndex + 1);
          File cacheDir = context.getCacheDir();
          if (cacheDir != null) {
            file = new File(cacheDir, fileName);
            if (!file.exists()) {
              file = null;
            }
          }
        }
      }
    }
    // While no file is known, the name is hidden behind the spinner. Each bind that reaches this
    // branch starts a new thread for this item and holder.
    if (file == null) {
      fontViewHolder.progressBar.setVisibility(View.VISIBLE);
      fontViewHolder.nameView.setVisibility(View.GONE);
      // Cleared so that a tap on a recycled row cannot pass on the previous font's file.
      fontViewHolder.downloadedFile = null;
      new Thread(new app.runnables.HandoffRunnable(this, fontItem, fontViewHolder, 3)).start();
    } else {
      Toaster.applyFont(fontViewHolder.nameView, file);
      fontViewHolder.progressBar.setVisibility(View.GONE);
      fontViewHolder.nameView.setVisibility(View.VISIBLE);
      fontViewHolder.downloadedFile = file;
    }
    // Reset on every bind, so a recycled row loses any old highlight.
    fontViewHolder.nameView.setTextColor(this.selectedPosition == i ? androidx.core.content.ContextCompat.getColor(this.context, R.color.primary) : androidx.core.content.ContextCompat.getColor(this.context, R.color.text_icon));

    // The listener is created again on each bind, so it holds this row's position, item and
    // holder.
    fontViewHolder.itemView.setOnClickListener(new FontClickListener(this, i, fontItem, fontViewHolder));
  }
}
