/*
 * Builds the fixed list of ratio rows once in the constructor and binds each row to an icon and a
 * label. Only the row whose position equals selectedPosition is tinted with the primary colour;
 * every other row gets the icon colour. Taps go through ClickRouter kind 15, which is given the
 * holder, and the holder's adapter field leads back to this adapter. Whoever changes
 * selectedPosition must notify the adapter, because a row's tint changes only when that row is
 * rebound.
 */
package app.crop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.ClickRouter;
import app.common.ResizeItem;
import app.views.BitmapLoader;
import crop.CropRatioListener;
import v89.talrovan.magiceraser.R;

/**
 * The edit screen's crop ratios, FREE first. The list order follows CropRatio's declaration order,
 * which ClickRouter 15 reads by ordinal. selectedPosition stays -1 until the resize panel opens on
 * the current ratio or a ratio is tapped.
 */
public final class EditCropAdapter extends RecyclerView.Adapter<EditCropAdapter.EditCropHolder> {
    /**
     * This class fills the list once and never changes it afterwards, so position i always holds
     * the constant whose ordinal is i; for example, position 3 is STORY.
     */
    public final ArrayList<ResizeItem> items;
    public final CropRatioListener listener;
    /**
     * It is compared only with the bound position, and -1 matches no row, so at first every row
     * shows the icon colour.
     */
    public int selectedPosition = -1;

    public final class EditCropHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the enclosing adapter, so code that holds only the holder, such as ClickRouter,
         * can reach the items, the listener and selectedPosition.
         */
        public final EditCropAdapter adapter = EditCropAdapter.this;
        public ImageView icon;
        public TextView label;

        public EditCropHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_tool);
            this.label = (TextView) view.findViewById(R.id.tv_tool);
            // The click listener is attached once, when the holder is created, not on each bind,
            // so a recycled holder keeps the same ClickRouter.
            view.setOnClickListener(new ClickRouter(this, 15));
        }
    }

    public EditCropAdapter(CropRatioListener listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
        this.items.add(new ResizeItem(R.drawable.ic_dim_free, CropRatio.FREE, "Free"));
        this.items.add(new ResizeItem(R.drawable.ic_dim_x_post, CropRatio.XPOST, "X Post"));
        this.items.add(new ResizeItem(R.drawable.ic_dim_fb_post, CropRatio.FBPOST, "FB Post"));
        this.items.add(new ResizeItem(R.drawable.ic_dim_story, CropRatio.STORY, "Story"));
        this.items.add(new ResizeItem(R.drawable.ic_dim_insta, CropRatio.INSTAPOST, "Insta Post"));
        this.items.add(new ResizeItem(R.drawable.ic_dim_1_1, CropRatio.SIZE11, "1:1"));
        this.items.add(new ResizeItem(R.drawable.ic_dim_4_3, CropRatio.SIZE43, "4:3"));
        this.items.add(new ResizeItem(R.drawable.ic_dim_3_4, CropRatio.SIZE34, "3:4"));
        this.items.add(new ResizeItem(R.drawable.ic_dim_16_9, CropRatio.SIZE169, "16:9"));
        this.items.add(new ResizeItem(R.drawable.ic_dim_9_16, CropRatio.SIZE916, "9:16"));
    }

    @Override
    public EditCropHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses row_adjust_tools, and the holder looks up its iv_tool and tv_tool views.
        View view = BitmapLoader.inflate(viewGroup, R.layout.row_adjust_tools, viewGroup, false);
        return new EditCropHolder(view);
    }

    @Override
    public void onBindViewHolder(EditCropHolder holder, int i) {
        ResizeItem item = this.items.get(i);
        // icon must be a drawable resource id boxed as an Integer.
        holder.icon.setImageResource((Integer) item.icon);
        // label must be a CharSequence; the constructor stores Strings, which qualify.
        holder.label.setText((CharSequence) item.label);
        // Tint and label colour are reset on every bind, so a recycled holder keeps no old
        // highlight.
        int color = holder.icon.getContext().getResources().getColor(this.selectedPosition == i ? R.color.primary : R.color.text_icon);
        // mutate() gives this drawable its own state, so tinting one row's icon does not tint
        // other drawables loaded from the same resource.
        holder.icon.getDrawable().mutate().setTint(color);
        holder.label.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
