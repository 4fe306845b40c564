/*
 * Adapter over a list of ChoiceItem stickers. Each cell loads item.url into its ImageView as a
 * PictureDrawable through Glide. Each bind attaches a click listener that carries that cell's
 * item. The list is held by reference, so the caller must notify the adapter after changing it.
 */
package app.aigenerate.adapters;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.callbacks.EditDialogClickListener;
import app.views.BitmapLoader;
import models.ChoiceItem;
import v89.talrovan.magiceraser.R;

/**
 * The sticker grid of one sticker collection. Each cell loads its sticker's SVG
 * through Glide; a tap hands the sticker to the listener's fragment.
 */
public final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    /**
     * Held as passed in, and getItemCount reads its size on each call.
     */
    public final List<ChoiceItem> items;
    public final StickerListener listener;

    public interface StickerListener {
    }

    public static final class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public StickerViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.iv_sticker);
        }
    }

    public StickerAdapter(List<ChoiceItem> items, StickerListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = BitmapLoader.inflate(viewGroup, R.layout.row_sticker, viewGroup, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int i) {
        ChoiceItem item = this.items.get(i);
        // Sticker urls point at SVG files, which SvgModule decodes to a PictureDrawable.
        Glide.with(holder.imageView.getContext()).as(PictureDrawable.class).load(item.url).into(holder.imageView);
        // A new listener is set on every bind because it captures this cell's item; any mode
        // other than 0 and 1 is the sticker branch.
        holder.itemView.setOnClickListener(new EditDialogClickListener(2, this, item));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
