/*
 * Shows the eight adjustment tools as a RecyclerView list and, on a tap, highlights the chosen row
 * and prepares the editing screen for that tool. The constructor builds the fixed item list, and
 * binding tints only the row at selectedPosition. The click handler in ToolViewHolder stores the
 * tapped position and rebinds every row. It then writes the tool's FilterType, its stored value
 * and the seek bar position into the EditActivity passed as listener, and asks that activity to
 * refresh the preview.
 */
package app.filter;

import app.views.BitmapLoader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.ResizeItem;

import com.talrovan.magiceraser.activities.EditActivity;

import java.util.ArrayList;

import v89.talrovan.magiceraser.R;

public final class AdjustToolAdapter extends RecyclerView.Adapter {

    /**
     * -1 means no row is highlighted; after a tap it holds that row's adapter position.
     */
    public int selectedPosition = -1;
    /**
     * Must be an EditActivity when a row is tapped: the click handler casts it to that class, so
     * any other AdjustListener throws ClassCastException.
     */
    public AdjustListener listener;
    public ArrayList<ResizeItem> items;

    public AdjustToolAdapter(final AdjustListener listener) {
        this.listener = listener;
        items = new ArrayList<>();

        // The order of these adds is the display order, and a row position indexes straight into
        // items.
        items.add(new ResizeItem(R.drawable.brightness, R.string.brightness, FilterType.Brightness));
        items.add(new ResizeItem(R.drawable.exposure, R.string.exposure, FilterType.Exposure));
        items.add(new ResizeItem(R.drawable.contrast, R.string.contrast, FilterType.Contrast));
        items.add(new ResizeItem(R.drawable.saturation, R.string.saturation, FilterType.Saturation));
        items.add(new ResizeItem(R.drawable.blur, R.string.highlight, FilterType.HighLight));
        items.add(new ResizeItem(R.drawable.shadow, R.string.shadow, FilterType.Shadow));
        items.add(new ResizeItem(R.drawable.temperature, R.string.temperature, FilterType.Temperature));
        items.add(new ResizeItem(R.drawable.sharpen, R.string.sharpen, FilterType.Sharpen));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = BitmapLoader.inflate(parent, R.layout.row_adjust_tools, parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ToolViewHolder toolViewHolder = (ToolViewHolder) holder;
        ResizeItem item = items.get(position);
        toolViewHolder.icon.setImageResource((Integer) item.icon);
        toolViewHolder.label.setText(toolViewHolder.icon.getContext().getResources().getString((Integer) item.label));

        // Both branches are needed because holders are recycled: without the else, a reused holder
        // would keep the primary tint from a row that was selected earlier.
        if (selectedPosition == position) {
            toolViewHolder.icon.setColorFilter(toolViewHolder.icon.getContext().getResources().getColor(R.color.primary));
            toolViewHolder.label.setTextColor(toolViewHolder.icon.getContext().getResources().getColor(R.color.primary));
        } else {
            toolViewHolder.icon.clearColorFilter();
            toolViewHolder.label.setTextColor(toolViewHolder.icon.getContext().getResources().getColor(R.color.text_icon));
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Caches one row's icon and label views and installs its click handler once per holder, so the
     * handler is not rebuilt on every bind.
     */
    public final class ToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        public ToolViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_tool);
            label = view.findViewById(R.id.tv_tool);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    adapter().selectedPosition = getAdapterPosition();
                    icon.clearColorFilter();
                    // Rebinding every row after selectedPosition changes removes the tint from the
                    // previously selected row and applies it to this one.
                    adapter().notifyDataSetChanged();
                    AdjustToolAdapter adapter = adapter();
                    AdjustListener adjustListener = adapter.listener;
                    // The tapped row's type drives the switch below; items holds only the eight
                    // adjustment types, so this list never reaches the default branch.
                    FilterType type = (FilterType) adapter.items.get(getLayoutPosition()).type;
                    EditActivity activity = (EditActivity) adjustListener;
                    activity.selectedFilterType = type;
                    activity.adjustSeekBar.setVisibility(View.VISIBLE);
                    // The seek bar is centred on zero, stored values on 50
                    switch (type) {
                        // Each case reapplies the stored value to filterStack and then positions
                        // the bar; for example, a stored brightness of 80 gives progress 30, and a
                        // stored 50 gives 0.
                        case Brightness:
                            activity.filterStack.setBrightness(activity.adjustSettings.brightness);
                            activity.adjustSeekBar.setProgress(activity.adjustSettings.brightness - 50);
                            break;
                        case Exposure:
                            activity.filterStack.setExposure(activity.adjustSettings.exposure);
                            activity.adjustSeekBar.setProgress(activity.adjustSettings.exposure - 50);
                            break;
                        case Contrast:
                            activity.filterStack.setContrast(activity.adjustSettings.contrast);
                            activity.adjustSeekBar.setProgress(activity.adjustSettings.contrast - 50);
                            break;
                        case Saturation:
                            activity.filterStack.setSaturation(activity.adjustSettings.saturation);
                            activity.adjustSeekBar.setProgress(activity.adjustSettings.saturation - 50);
                            break;
                        // HighLight reads and writes the blur value; in FilterStack, setBlur
                        // drives the highlights of a highlight-shadow filter.
                        case HighLight:
                            activity.filterStack.setBlur(activity.adjustSettings.blur);
                            activity.adjustSeekBar.setProgress(activity.adjustSettings.blur - 50);
                            break;
                        case Shadow:
                            activity.filterStack.setShadow(activity.adjustSettings.shadow);
                            activity.adjustSeekBar.setProgress(activity.adjustSettings.shadow - 50);
                            break;
                        case Temperature:
                            activity.filterStack.setTemperature(activity.adjustSettings.temperature);
                            activity.adjustSeekBar.setProgress(activity.adjustSettings.temperature - 50);
                            break;
                        case Sharpen:
                            activity.filterStack.setSharpen(activity.adjustSettings.sharpen);
                            activity.adjustSeekBar.setProgress(activity.adjustSettings.sharpen - 50);
                            break;
                        default:
                            break;
                    }
                    // Runs last, so filterStack already holds the selected tool's value when the
                    // preview is rebuilt.
                    activity.applyPreviewFilter();
                }
            });
        }

        /**
         * Gives the anonymous click listener a handle on the enclosing adapter instance.
         */
        final AdjustToolAdapter adapter() {
            return AdjustToolAdapter.this;
        }
    }
}
