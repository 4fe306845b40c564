/*
 * A RecyclerView adapter that shows each filter preview as a square center crop with the filter's
 * name, and outlines the selected row in the frame color. A click stores the new selection,
 * redraws every row and then drives EditActivity. It records the chosen filter and kind, shows or
 * hides the intensity slider, builds a fresh FilterStack holding the holder's effect under
 * COMMON_FILTER, and applies the filter. The host must therefore be an EditActivity whose
 * filterHolders map has an entry for every listed type.
 */
package filter;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.filter.AdjustType;
import app.filter.FilterStack;

import com.talrovan.magiceraser.activities.EditActivity;
import com.google.android.material.card.MaterialCardView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;

import app.views.BitmapLoader;

import v89.talrovan.magiceraser.R;

public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    public final FilterHost host;
    public final List<Pair<Bitmap, FilterHolder>> filters;
    /**
     * The position of the outlined row. It starts at 0, so the first item is highlighted before
     * any click.
     */
    public int selectedIndex = 0;

    public FilterAdapter(EditActivity editActivity, ArrayList<Pair<Bitmap, FilterHolder>> filters) {
        this.host = editActivity;
        this.filters = filters;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FilterViewHolder(BitmapLoader.inflate(viewGroup, R.layout.row_filter_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder filterViewHolder, int i) {
        Pair<Bitmap, FilterHolder> itemPair = filters.get(i);
        Bitmap sourceBitmap = itemPair.first;
        // Crops the largest centered square. A 400x300 bitmap gives x = 200 - 150 = 50 and a
        // 300x300 crop. A 300x400 bitmap gives y = 50 instead.
        Bitmap croppedBitmap = (sourceBitmap.getWidth() >= sourceBitmap.getHeight()) ? Bitmap.createBitmap(sourceBitmap, sourceBitmap.getWidth() / 2 - sourceBitmap.getHeight() / 2, 0, sourceBitmap.getHeight(), sourceBitmap.getHeight()) : Bitmap.createBitmap(sourceBitmap, 0, sourceBitmap.getHeight() / 2 - sourceBitmap.getWidth() / 2, sourceBitmap.getWidth(), sourceBitmap.getWidth());

        filterViewHolder.imageView.setImageBitmap(croppedBitmap);
        filterViewHolder.nameView.setText(itemPair.second.type.name());

        MaterialCardView cardView = filterViewHolder.cardView;
        // Stroke color 0 removes the outline from unselected rows. This matters because a recycled
        // holder would otherwise keep the color from its last bind.
        cardView.setStrokeColor(selectedIndex == i ? androidx.core.content.ContextCompat.getColor(cardView.getContext(), R.color.frame) : 0);
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }


    public final class FilterViewHolder extends RecyclerView.ViewHolder {
        public MaterialCardView cardView;
        public ImageView imageView;
        public TextView nameView;

        public FilterViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.iv_filter);
            this.cardView = (MaterialCardView) view.findViewById(R.id.cv_filter_outline);
            this.nameView = (TextView) view.findViewById(R.id.tv_filter);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View inView) {
                    // The layout position serves both as the new selection and, below, as the
                    // index into the filters list.
                    FilterViewHolder.this.getOuter().selectedIndex = FilterViewHolder.this.getLayoutPosition();
                    FilterViewHolder.this.cardView.setStrokeColor(0);
                    // A full refresh, so the previously selected row also loses its outline.
                    FilterAdapter.this.notifyDataSetChanged();
                    FilterAdapter filterAdapter = FilterViewHolder.this.getOuter();
                    FilterHost filterHost = filterAdapter.host;
                    FilterType type = filterAdapter.filters.get(FilterViewHolder.this.getLayoutPosition()).second.type;
                    EditActivity editActivity = (EditActivity) filterHost;
                    editActivity.selectedFilter = type;
                    // The holder comes from the activity's own map rather than this list, so the
                    // slider shows the intensity stored in the activity's holder.
                    FilterHolder filterHolder = editActivity.filterHolders.get(type);
                    editActivity.selectedFilterType = filterHolder.kind;
                    // Disabled holders, such as Original's, hide the slider. INVISIBLE keeps its
                    // layout space.
                    if (filterHolder.enabled) {
                        editActivity.intensitySlider.setProgress(filterHolder.intensity);
                        editActivity.intensitySlider.setVisibility(View.VISIBLE);
                    } else {
                        editActivity.intensitySlider.setVisibility(View.INVISIBLE);
                    }
                    // A new stack is built from appliedAdjustValues on every click and replaces
                    // the previous one. Only then is the selected effect put in the COMMON_FILTER
                    // slot.
                    FilterStack filterStack = new FilterStack(editActivity.appliedAdjustValues);
                    editActivity.filterStack = filterStack;
                    GPUImageFilter filterEffect = filterHolder.effect;
                    AdjustType adjustType = AdjustType.COMMON_FILTER;
                    filterStack.filters.put(adjustType, filterEffect);
                    editActivity.applyFilter(filterHolder.type, filterHolder.intensity);
                }
            });
        }

        final FilterAdapter getOuter() {
            return FilterAdapter.this;
        }
    }

}
