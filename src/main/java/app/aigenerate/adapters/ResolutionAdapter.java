/*
 * Lists resolution choices, with the row at selectedPosition highlighted and a badge shown on pro
 * choices. The adapter receives its list and listener at construction and keeps the list by
 * reference. Each bind sets the label, badge, background and text color, and attaches a new click
 * router that carries the adapter, the holder, the resolution and a code.
 */
package app.aigenerate.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemClickRouter;
import app.gesture.ResolutionListener;
import app.models.Resolution;
import app.views.BitmapLoader;

import java.util.List;

import v89.talrovan.magiceraser.R;

public final class ResolutionAdapter extends RecyclerView.Adapter {

    /**
     * -1 matches no row, so nothing is highlighted at the start.
     */
    public int selectedPosition;
    public final ResolutionListener listener;
    public final List<Resolution> items;

    public ResolutionAdapter(ResolutionListener listener, List<Resolution> items) {
        this.selectedPosition = -1;
        this.listener = listener;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResolutionAdapter.ResolutionViewHolder(BitmapLoader.inflate(parent, R.layout.row_ai_generate_resolutions, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ResolutionAdapter.ResolutionViewHolder vh = (ResolutionAdapter.ResolutionViewHolder) holder;
        Resolution resolution = items.get(position);
        vh.label.setText(resolution.label);
        // The badge shows only for pro items when UserStatus.isPremium() returns false. INVISIBLE rather than
        // GONE keeps its space, so every row has the same layout.
        vh.proTagLayout.setVisibility(resolution.pro && !app.ai.UserStatus.isPremium() ? View.VISIBLE : View.INVISIBLE);
        // Both branches set the background and the text color, so a recycled row never keeps the
        // highlight from its earlier position.
        if (selectedPosition == position) {
            vh.itemView.setBackgroundResource(R.drawable.bg_tag_ai_generate_anim_selected);
            vh.label.setTextColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.primary));
        } else {
            vh.itemView.setBackgroundResource(R.drawable.bg_tag_ai_button_with_icon);
            vh.label.setTextColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.text_icon));
        }

        // Built on every bind, so the listener holds the resolution now at this position.
        vh.itemView.setOnClickListener(new ItemClickRouter(this, vh, resolution, 1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ResolutionViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout proTagLayout;
        public TextView label;

        public ResolutionViewHolder(@NonNull View view) {
            super(view);
            this.proTagLayout = view.findViewById(R.id.ll_pro_tag);
            this.label = view.findViewById(R.id.tv_text);
        }
    }
}
