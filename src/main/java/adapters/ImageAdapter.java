/*
 * Binds the gallery grid, where getItemCount adds TILE_COUNT fixed tiles to the image list and
 * onBindViewHolder maps a position back into items by subtracting TILE_COUNT. The fixed tiles get
 * a centered icon and a label. Image cells get no label and a center-cropped thumbnail loaded
 * through the shared Glide RequestManager. Holders are recycled between the two kinds, so each
 * bind resets the scale type and label for its own kind.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import app.views.BitmapLoader;
import models.ImageItem;
import v89.talrovan.magiceraser.R;

/**
 * The gallery grid: position 0 is the camera tile, position 1 the system photo picker tile, and the
 * images follow from position 2. Taps are handled by GalleryActivity's touch listener.
 */
public final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    /**
     * Number of fixed tiles before the first image.
     */
    public static final int TILE_COUNT = 2;

    /**
     * Held by reference as passed in, so the caller must notify the adapter after changing it. An
     * image at index k shows at position k + TILE_COUNT.
     */
    public final ArrayList<ImageItem> items;
    public final RequestManager glide;

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView wordView;

        public ImageViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.iv_image);
            this.wordView = (TextView) view.findViewById(R.id.tv_word);
        }
    }

    public ImageAdapter(ArrayList<ImageItem> items, RequestManager glide) {
        this.items = items;
        this.glide = glide;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = BitmapLoader.inflate(viewGroup, R.layout.row_gallery_image, viewGroup, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        if (position < TILE_COUNT) {
            // A recycled holder may still have a thumbnail load pending; it must not land on a tile.
            this.glide.clear(holder.imageView);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            holder.imageView.setImageResource(position == 0 ? R.drawable.ic_camera : R.drawable.ic_gallery);
            holder.wordView.setText(position == 0 ? R.string.camera : R.string.gallery);
            return;
        }
        // Clears the label a tile may have left on this recycled holder.
        holder.wordView.setText(null);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Example: position 2 loads items.get(0), and position 5 loads items.get(3).
        this.glide.load(this.items.get(position - TILE_COUNT).uri).centerCrop().into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // An empty list still gives 2, so the camera and picker tiles always show.
        return this.items.size() + TILE_COUNT;
    }
}
