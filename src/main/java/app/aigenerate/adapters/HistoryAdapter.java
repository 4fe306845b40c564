/*
 * Shows past prompt entries, each with a reformatted timestamp and its description. Each bind
 * parses the stored timestamp in "yyyy-MM-dd HH:mm:ss" form and rewrites it as month/day/year with
 * a 12-hour clock. If parsing fails, the raw string is shown instead. A tap on a row goes to a
 * click listener built with this adapter and the entry.
 */
package app.aigenerate.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import heartbeat.CallbackAdapter;

import app.models.PromptHistoryEntry;
import app.views.BitmapLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import v89.talrovan.magiceraser.R;

import app.callbacks.EditDialogClickListener;

public final class HistoryAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final HistoryListener listener;
    /**
     * Held by reference and read again on every bind and count query.
     */
    public final List<PromptHistoryEntry> entries;

    public HistoryAdapter(Context context, List<PromptHistoryEntry> entries, CallbackAdapter listener) {
        this.listener = listener;
        this.context = context;
        this.entries = entries;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryAdapter.HistoryViewHolder(BitmapLoader.inflate(parent, R.layout.row_ai_generate_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        HistoryAdapter.HistoryViewHolder holder = (HistoryAdapter.HistoryViewHolder)viewHolder;
        PromptHistoryEntry entry = entries.get(position);
        String timestamp = entry.timestamp;
        // Both formats use the device's default locale. In the output, hour 14 in the stored
        // 24-hour field becomes 02 with the PM marker from "a".
        DateFormat originalDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        DateFormat desiredDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault());

        String formattedDate;
        try {
            Date date = originalDateFormat.parse(timestamp);
            Objects.requireNonNull(date);
            formattedDate = desiredDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // When parsing fails, the stored text is shown unchanged, so the row never ends up
            // without a timestamp.
            formattedDate = timestamp;
        }

        holder.timestampText.setText(formattedDate);
        holder.timestampText.setTextColor(this.context.getResources().getColor(R.color.text_icon));
        holder.descriptionText.setText(entry.description);
        holder.descriptionText.setTextColor(this.context.getResources().getColor(R.color.text_icon));
        // A new listener is made on every bind, so it carries the entry now at this position
        // rather than one from an earlier use of the recycled row.
        holder.itemView.setOnClickListener(new EditDialogClickListener(1, this, entry));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView timestampText;
        public TextView descriptionText;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            this.timestampText = itemView.findViewById(R.id.timestamp);
            this.descriptionText = itemView.findViewById(R.id.description);
        }
    }

    /**
     * Declares no methods; it serves only as the type of the listener field.
     */
    public interface HistoryListener {
    }
}
