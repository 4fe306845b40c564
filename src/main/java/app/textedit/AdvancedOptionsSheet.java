/*
 * A bottom sheet that lists TagOption entries in a vertical RecyclerView through a TagAdapter and
 * reports the chosen entries when it closes. The options list must be assigned before the view is
 * created, because the adapter is built from it, and it must still be non-null when the sheet is
 * dismissed. On dismissal, if a listener is set, the sheet gathers every selectedIndex of zero or
 * more and passes them to the activity held by the listener.
 */
package app.textedit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.aigenerate.adapters.TagAdapter;
import app.callbacks.GenerateActivityCallbacks;
import app.callbacks.ViewClickHandler;
import app.gesture.TagListener;
import app.models.TagOption;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import v89.talrovan.magiceraser.R;

public class AdvancedOptionsSheet extends BottomSheetDialogFragment implements TagListener {
    public Listener listener;
    public RecyclerView optionList;
    public TagAdapter adapter;
    public List<TagOption> options;

    /**
     * An empty marker type: onDismiss casts any listener to GenerateActivityCallbacks, so other
     * implementations throw ClassCastException there.
     */
    public interface Listener {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_bottom_sheet_advanced_options, container, false);

        this.optionList = (RecyclerView) inflate.findViewById(R.id.rv_option_category);
        this.optionList.setLayoutManager(new LinearLayoutManager(getContext()));


        ((TextView) inflate.findViewById(R.id.tv_clear_all)).setOnClickListener(new ViewClickHandler(this, 18));


        TagAdapter adapter = new TagAdapter(getContext(), this.options, this);
        this.adapter = adapter;
        this.optionList.setAdapter(adapter);

        return inflate;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.listener != null) {
            // Indices keep list order and negatives are skipped; options with selectedIndex 2, -1
            // and 0 yield [2, 0].
            ArrayList<Integer> selectedIndices = new ArrayList<>();
            for (TagOption option : this.options) {
                if (option.selectedIndex >= 0) {
                    selectedIndices.add(Integer.valueOf(option.selectedIndex));
                }
            }

            FirebaseAnalytics.getInstance(requireContext()).a(null, "ai_generate_advanced_options_dismiss");

            ((GenerateActivityCallbacks) this.listener).activity.applyOptions(selectedIndices);
        }
    }


}
