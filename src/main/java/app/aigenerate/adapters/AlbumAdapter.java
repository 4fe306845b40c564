/*
 * Supplies album rows to a list view from a list it holds by reference, so later edits to that
 * list show once the view reloads. getView reuses a recycled row when one is passed and inflates a
 * new one otherwise, then fills in the cover, name and count of the album at that position.
 */
package app.aigenerate.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.models.AlbumItem;

import v89.talrovan.magiceraser.R;

public final class AlbumAdapter extends BaseAdapter {

    public final List<AlbumItem> albums;

    public AlbumAdapter(List<AlbumItem> albums) {
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return this.albums.size();
    }

    @Override
    public Object getItem(int position) {
        return this.albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the album's own id field, not its position in the list.
        return this.albums.get(position).id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(parent.getContext(), R.layout.list_item_album, null);
        }

        ImageView cover = view.findViewById(R.id.iv_cover);
        TextView title = view.findViewById(R.id.tv_title);
        TextView count = view.findViewById(R.id.tv_count);
        AlbumItem album = this.albums.get(position);
        // Glide ties the load to this image view, so a newer request for a reused row replaces the
        // older one.
        Glide.with(view).load(album.coverUrl).into(cover);
        title.setText(album.name);
        count.setText(String.format("%d", album.count));
        return view;
    }
}
