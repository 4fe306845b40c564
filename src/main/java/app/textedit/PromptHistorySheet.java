/*
 * A bottom sheet that lists PromptHistoryEntry items in a vertical RecyclerView through a
 * HistoryAdapter and has a clear-all text view. items must be assigned before the view is created,
 * because the adapter is built from it. Row callbacks go through a CallbackAdapter created with
 * this sheet, and the clear-all view gets a ViewClickHandler that is also given this sheet.
 */
package app.textedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.aigenerate.adapters.HistoryAdapter;
import app.callbacks.ViewClickHandler;
import app.models.PromptHistoryEntry;
import heartbeat.CallbackAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import v89.talrovan.magiceraser.R;

public class PromptHistorySheet extends BottomSheetDialogFragment {
    public List<PromptHistoryEntry> items;
    public HistoryAdapter adapter;
    public Listener listener;

    public interface Listener {
        void onPromptSelected(String prompt);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_bottom_sheet_prompt_history, container, false);

        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        this.adapter = new HistoryAdapter(
                getContext(), this.items, new CallbackAdapter(this, 8));
        recyclerView.setAdapter(this.adapter);

        // The clear-all handler receives this sheet, not the adapter or the list.
        TextView clearAll = (TextView) inflate.findViewById(R.id.tv_clear_all);
        clearAll.setOnClickListener(new ViewClickHandler(this, 19));



        return inflate;
    }
}
