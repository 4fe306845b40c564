/*
 * Adapter for AI fill's results strip. Positions below items.size() are result tiles that show
 * resultBitmap, and the last position is the fill tile. Tapping a result stores its position in
 * selectedPosition, rebinds every tile to move the frame, and puts that bitmap into the activity's
 * preview. The fill tile's tap goes to a ClickRouter built with this adapter. Binding reads only
 * items and selectedPosition, so those two fields decide everything the strip shows.
 */
package app.aigenerate.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.talrovan.magiceraser.activities.AIFillActivity;

import java.util.ArrayList;

import app.callbacks.ClickRouter;
import app.models.FillItem;
import app.views.BitmapLoader;
import v89.talrovan.magiceraser.R;

/**
 * AI Fill's results strip: one tile per filled result, then a fill tile that asks for more results.
 * The list is the activity's own results list, so changes to it need a notify call.
 */
public final class AiFillAdapter extends RecyclerView.Adapter<AiFillAdapter.FillViewHolder> {
    /**
     * View types from getItemViewType. onCreateViewHolder uses them to choose the click handler,
     * and RecyclerView reuses a holder only for its own type, so a holder keeps its handler.
     */
    public static final int TYPE_RESULT = 0;
    public static final int TYPE_FILL = 1;

    public final ArrayList<FillItem> items;
    public final Context activity;
    /**
     * Cast to AIFillActivity on result taps, so it must be that activity.
     */
    public final ItemListener listener;
    /**
     * Index into items of the result on show; the done button upscales this one.
     */
    public int selectedPosition;
    /**
     * Fills asked for from the fill tile. Without a subscription only the first one is free.
     */
    public int requestCount;

    public interface ItemListener {
    }

    public final class FillViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public MaterialCardView outlineCard;

        public FillViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.iv_filter);
            this.outlineCard = (MaterialCardView) view.findViewById(R.id.cv_filter_outline);
        }
    }

    public AiFillAdapter(ArrayList<FillItem> items, Context activity, ItemListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 results, positions 0 to 2 are results and position 3 is the fill tile.
        // With none, position 0 is the fill tile.
        return position < this.items.size() ? TYPE_RESULT : TYPE_FILL;
    }

    @Override
    public FillViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = BitmapLoader.inflate(viewGroup, R.layout.row_filter_view, viewGroup, false);
        FillViewHolder holder = new FillViewHolder(view);
        if (viewType == TYPE_FILL) {
            view.setOnClickListener(new ClickRouter(this, 6));
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured here, because the
                    // holder is rebound to other positions. NO_POSITION means a layout change is
                    // pending, so the tap is ignored.
                    int position = holder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedPosition = position;
                    // Every tile is rebound so the old selection loses its frame and the new one
                    // gains it.
                    notifyDataSetChanged();
                    // The listener is the activity itself; the chosen result replaces the preview.
                    AIFillActivity aiFillActivity = (AIFillActivity) listener;
                    aiFillActivity.resultPreview.setImageBitmap(items.get(position).resultBitmap);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(FillViewHolder holder, int i) {
        if (getItemViewType(i) == TYPE_FILL) {
            holder.imageView.setImageResource(R.drawable.ic_add);
            ((TextView) holder.itemView.findViewById(R.id.tv_filter)).setText(R.string.more);
            // The fill tile never gets the frame.
            holder.outlineCard.setStrokeColor(0);
            return;
        }
        holder.imageView.setImageBitmap(this.items.get(i).resultBitmap);
        // Stroke color 0 hides the outline, so only selectedPosition gets a visible frame.
        holder.outlineCard.setStrokeColor(this.selectedPosition == i ? ContextCompat.getColor(holder.outlineCard.getContext(), R.color.frame) : 0);
    }

    @Override
    public int getItemCount() {
        // The fill tile follows the results.
        return this.items.size() + 1;
    }
}
