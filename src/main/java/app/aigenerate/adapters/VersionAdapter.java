/*
 * Lists AI versions; the row at selectedPosition gets the selected background and the primary text
 * color. selectedPosition starts at -1, so no row is highlighted until it is changed. Each bind
 * attaches a new click router carrying the adapter, the holder, the version and a code.
 */
package app.aigenerate.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemClickRouter;
import app.models.AIVersion;
import app.views.BitmapLoader;

import java.util.List;

import v89.talrovan.magiceraser.R;

public final class VersionAdapter extends RecyclerView.Adapter {

    public final List<AIVersion> versions;
    public final VersionListener listener;
    public int selectedPosition;

    public VersionAdapter(List<AIVersion> versions, VersionListener listener) {
        this.selectedPosition = -1;
        this.versions = versions;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VersionViewHolder(BitmapLoader.inflate(parent, R.layout.row_ai_generate_version, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VersionViewHolder vh = (VersionViewHolder) holder;
        AIVersion aiVersion = versions.get(position);
        vh.label.setText(aiVersion.name);
        boolean isSelected = position == selectedPosition;
        // Background and color are set in both states on every bind, so a recycled row loses any
        // earlier highlight.
        vh.itemView.setBackgroundResource(isSelected ? R.drawable.bg_tag_ai_generate_white_selected : R.drawable.bg_tag_ai_generate_white);
        vh.label.setTextColor(ContextCompat.getColor(vh.itemView.getContext(), isSelected ? R.color.primary : R.color.text_icon));
        // A new listener on every bind ties the tap to the version now at this position.
        vh.itemView.setOnClickListener(new ItemClickRouter(this, vh, aiVersion, 2));
    }

    @Override
    public int getItemCount() {
        return versions.size();
    }

    public static final class VersionViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public VersionViewHolder(@NonNull View view) {
            super(view);
            this.label = view.findViewById(R.id.tv_text);
        }
    }

    /**
     * Declares no methods; it serves only as the type of the listener field.
     */
    public interface VersionListener {
    }
}
