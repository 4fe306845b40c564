/*
 * Feeds a RecyclerView a list of five edit tools, each row showing a tool's icon and label. The
 * constructor fills items once. onCreateViewHolder inflates row_adjust_tools through BitmapLoader
 * with the parent's context, and onBindViewHolder copies the tool at the row's position into that
 * holder's views. Each holder puts a ViewClickHandler with code 17 on its row when it is made and
 * hands it the holder, whose adapter field leads back to this adapter and its listener.
 */
package app.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.ViewClickHandler;
import app.views.BitmapLoader;
import v89.talrovan.magiceraser.R;

/**
 * The edit screen's tool list. A tap goes to ViewClickHandler 17, which opens the tool's panel by
 * its mode.
 */
public final class EditToolAdapter extends RecyclerView.Adapter<EditToolAdapter.EditToolViewHolder> {

    public final EditToolListener listener;
    public final ArrayList<EditTool> items;

    /**
     * Host of the tool list (EditActivity); the click handler casts it back to the activity.
     */
    public interface EditToolListener {
    }

    /**
     * One tool: its icon, its label and its mode, kept as the tool's ordinal plus one (1 resize,
     * 2 filter, 3 adjust, 6 text, 7 sticker).
     */
    public static final class EditTool {
        public final int icon;
        public final int label;
        public final int mode;

        public EditTool(int icon, int label, int mode) {
            this.icon = icon;
            this.label = label;
            this.mode = mode;
        }
    }

    public final class EditToolViewHolder extends RecyclerView.ViewHolder {
        public final EditToolAdapter adapter = EditToolAdapter.this;
        public ImageView icon;
        public TextView label;

        public EditToolViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_tool);
            this.label = (TextView) view.findViewById(R.id.tv_tool);
            // Set once per holder rather than on each bind, so the handler carries no tool; a
            // recycled holder keeps the same handler while it shows another row.
            view.setOnClickListener(new ViewClickHandler(this, 17));
        }
    }

    public EditToolAdapter(EditToolListener listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
        this.items.add(new EditTool(R.drawable.ic_tool_resize, R.string.label_resize, 1));
        this.items.add(new EditTool(R.drawable.ic_tool_filter, R.string.label_filter, 2));
        this.items.add(new EditTool(R.drawable.ic_tool_adjust, R.string.label_adjust, 3));
        // Sticker (mode 7) comes before text (mode 6), so positions follow this list and not the
        // modes: position 3 is mode 7 and position 4 is mode 6.
        this.items.add(new EditTool(R.drawable.ic_tool_sticker, R.string.label_sticker, 7));
        this.items.add(new EditTool(R.drawable.ic_tool_text, R.string.label_text, 6));
    }

    @Override
    public EditToolViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = BitmapLoader.inflate(viewGroup, R.layout.row_adjust_tools, viewGroup, false);
        return new EditToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EditToolViewHolder holder, int i) {
        EditTool tool = this.items.get(i);
        holder.icon.setImageResource(tool.icon);
        holder.label.setText(tool.label);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
