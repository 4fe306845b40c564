/*
 * Lists filter cards, each either loading or ready. A loading item shows the spinner and the
 * loading text. A ready item hides the spinner and binds its thumbnail, label, selected state and
 * pro tag. selectedPosition starts at -1, so nothing is selected until a caller sets it. Each
 * holder prepares its spinner drawable once and sends row taps to a click router that holds the
 * holder.
 */
package app.aigenerate.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ClickRouter;
import app.gesture.FilterViewListener;
import app.models.AiFilterItem;
import app.views.BitmapLoader;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

import v89.talrovan.magiceraser.R;

public final class FilterViewAdapter extends RecyclerView.Adapter {

    public final FilterViewListener listener;
    public int selectedPosition;
    public List<AiFilterItem> items;

    public FilterViewAdapter(FilterViewListener listener) {
        this.selectedPosition = -1;
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewViewHolder(BitmapLoader.inflate(parent, R.layout.row_ai_filter_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterViewViewHolder vh = (FilterViewViewHolder) holder;
        boolean loading = items.get(position).loading;
        if (loading) {
            vh.loadingView.setVisibility(View.VISIBLE);
            TextView title = vh.title;
            // In this branch only the spinner and the title change; the thumbnail, selected state
            // and pro tag stay as the recycled holder last had them.
            title.setText(title.getContext().getString(R.string.loading));
        } else {
            String thumbnailUrl = items.get(position).iconUrl;
            String label = items.get(position).label;
            boolean proTag = items.get(position).pro;
            vh.loadingView.setVisibility(View.GONE);
            Glide.with(vh.itemView.getContext()).load(thumbnailUrl).into(vh.thumbnail);
            vh.title.setText(label);
            // Only the row whose position equals selectedPosition is marked selected; -1 matches
            // no row.
            vh.itemView.setSelected(this.selectedPosition == position);
            // The pro icon is updated only when UserStatus.isPremium() returns false.
            if (!app.ai.UserStatus.isPremium()) {
                vh.proTagIcon.setVisibility(proTag ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class FilterViewViewHolder extends RecyclerView.ViewHolder {

        public final FilterViewAdapter adapter = FilterViewAdapter.this;
        public ImageView thumbnail;
        public TextView title;
        public ImageView proTagIcon;
        public SpinKitView loadingView;

        public FilterViewViewHolder(@NonNull View root) {
            super(root);
            this.thumbnail = root.findViewById(R.id.iv_filter);
            this.title = root.findViewById(R.id.tv_filter);
            this.proTagIcon = root.findViewById(R.id.iv_pro_tag);
            this.loadingView = root.findViewById(R.id.sk_loading);
            // The drawable for the loading view is created, colored and attached here, once per
            // holder, so binds never rebuild it.
            r5.e_2 sprite = new s5.i_2(0);
            sprite.e(-14964756);
            this.loadingView.setIndeterminateDrawable(sprite);
            // The whole row is the tap target, and the listener gets this holder together with a
            // code.
            root.setOnClickListener(new ClickRouter(this, 3));
        }
    }
}
