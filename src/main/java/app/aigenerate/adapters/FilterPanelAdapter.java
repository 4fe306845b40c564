/*
 * Shows a strip of filter cards, with at most one card highlighted: the one at selectedPosition.
 * selectFilter finds the item whose id matches a key and rebinds the whole list. onBindViewHolder
 * then draws the chosen card with a framed outline, a half-opacity thumbnail and a visible refresh
 * button, and draws the other cards plain. Callers replace the contents by assigning the public
 * items list. Each holder connects taps on the card and on its refresh button to click handlers
 * that receive the holder, which keeps a reference back to this adapter.
 */
package app.aigenerate.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ClickRouter;
import app.callbacks.ViewClickHandler;
import app.gesture.FilterPanelListener;
import app.models.AiFilterItem;
import app.views.BitmapLoader;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import v89.talrovan.magiceraser.R;

public final class FilterPanelAdapter extends RecyclerView.Adapter {
   /**
    * -1 matches no position in onBindViewHolder, so no card is highlighted until selectFilter
    * finds a key.
    */
   public int selectedPosition = -1;
   public final FilterPanelListener listener;
   /**
    * Starts empty, so getItemCount returns 0 until a caller assigns a filled list.
    */
   public List<AiFilterItem> items = new ArrayList();

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new FilterPanelAdapter.FilterPanelViewHolder(BitmapLoader.inflate(parent, R.layout.row_ai_filter_panel, parent, false));
   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
      FilterPanelAdapter.FilterPanelViewHolder holder = (FilterPanelAdapter.FilterPanelViewHolder)viewHolder;
      String thumbnailUrl = ((AiFilterItem)this.items.get(position)).iconUrl;
      String label = ((AiFilterItem)this.items.get(position)).label;
      boolean proTag = ((AiFilterItem)this.items.get(position)).pro;
      Glide.with(holder.itemView.getContext()).load(thumbnailUrl).into(holder.thumbnail);
      holder.title.setText(label);
      boolean selected;
      if (this.selectedPosition == position) {
         selected = true;
      } else {
         selected = false;
      }

      MaterialCardView outline = holder.outline;
      int strokeColor;
      if (selected) {
         strokeColor = ContextCompat.getColor(outline.getContext(), R.color.frame);
      } else {
         // An ARGB value of 0 is fully transparent, so cards that are not selected show no frame.
         strokeColor = 0;
      }

      outline.setStrokeColor(strokeColor);
      ImageView refreshButton = holder.refreshButton;
      byte visibility;
      if (selected) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      refreshButton.setVisibility(visibility);
      float alpha;
      if (selected) {
         alpha = 0.5F;
      } else {
         alpha = 1.0F;
      }

      holder.thumbnail.setAlpha(alpha);
      // The icons are set only when UserStatus.isPremium() returns false. Otherwise they keep what the layout or
      // a recycled holder left.
      if (!app.ai.UserStatus.isPremium()) {
         if (proTag) {
            // The values 0 and 8 are View.VISIBLE and View.GONE. A pro item shows the pro tag and
            // hides the watch-ad icon, and any other item shows the reverse.
            holder.proTagIcon.setVisibility(0);
            holder.watchAdIcon.setVisibility(8);
         } else {
            holder.proTagIcon.setVisibility(8);
            holder.watchAdIcon.setVisibility(0);
         }
      }

   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   public FilterPanelAdapter(FilterPanelListener listener) {
      this.listener = listener;
   }

   /**
    * A null key, or a key that matches no id, leaves the selection as it was. Each match sets the
    * position and triggers a full rebind, so if ids repeat, the last matching item ends up
    * selected.
    */
   public void selectFilter(String key) {
      if (key != null) {
         for(int i = 0; i < this.items.size(); ++i) {
            if (key.equals(((AiFilterItem)this.items.get(i)).id)) {
               this.selectedPosition = i;
               this.notifyDataSetChanged();
            }
         }

      }
   }

   public final class FilterPanelViewHolder extends RecyclerView.ViewHolder {
      /**
       * Gives the click handlers, which receive only the holder, a way to reach the enclosing
       * adapter.
       */
      public final FilterPanelAdapter adapter = FilterPanelAdapter.this;
      public ImageView thumbnail;
      public MaterialCardView outline;
      public TextView title;
      public ImageView refreshButton;
      public ImageView proTagIcon;
      public ImageView watchAdIcon;

      public FilterPanelViewHolder(View view) {
         super(view);
         this.thumbnail = (ImageView)view.findViewById(R.id.iv_filter);
         this.outline = (MaterialCardView)view.findViewById(R.id.cv_filter_outline);
         this.title = (TextView)view.findViewById(R.id.tv_filter);
         this.refreshButton = (ImageView)view.findViewById(R.id.iv_refresh);
         this.proTagIcon = (ImageView)view.findViewById(R.id.iv_pro_tag);
         this.watchAdIcon = (ImageView)view.findViewById(R.id.iv_watch_ad);
         // The card and its refresh button get separate listeners, each built with this holder and
         // its own code.
         view.setOnClickListener(new ClickRouter(this, 2));
         this.refreshButton.setOnClickListener(new ViewClickHandler(this, 4));
      }
   }
}
