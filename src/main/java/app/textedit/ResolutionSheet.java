/*
 * A bottom sheet for choosing an output resolution, shown through a ResolutionAdapter in a
 * vertical RecyclerView. Callers set resolutions and, if they wish, selectedIndex before the view
 * is created; the index becomes the adapter's initial selectedPosition. When the sheet is
 * dismissed with both a listener and a selectedResolution, it writes the choice back into the
 * AIGenerateActivity held by the listener, which must be an AIGenerateCallback.
 */
package app.textedit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.aigenerate.adapters.ResolutionAdapter;
import app.callbacks.AIGenerateCallback;
import app.gesture.ResolutionListener;
import app.models.Resolution;

import com.talrovan.magiceraser.activities.AIGenerateActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import v89.talrovan.magiceraser.R;

public class ResolutionSheet extends BottomSheetDialogFragment implements ResolutionListener {
    public Listener listener;
    public ResolutionAdapter adapter;
    public List<Resolution> resolutions;
    public Resolution selectedResolution;
    /**
     * Starts at -1 and is copied into the adapter only once, in onCreateView.
     */
    public int selectedIndex = -1;

    public interface Listener {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_bottom_sheet_resolution, container, false);

        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_resolutions);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        ResolutionAdapter adapter = new ResolutionAdapter(this, this.resolutions);
        this.adapter = adapter;
        // Set before the adapter is attached, so the first bind already shows the preselected row.
        adapter.selectedPosition = this.selectedIndex;
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(this.adapter);

        return inflate;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.listener != null && this.selectedResolution != null) {
            Resolution resolution = this.selectedResolution;
            AIGenerateActivity aIGenerateActivity = ((AIGenerateCallback) this.listener).activity;
            aIGenerateActivity.resolutionText.setText(resolution.label);
            aIGenerateActivity.selectedResolution = resolution.label;
            // indexOf gives -1 when resolutions holds no element equal to this resolution.
            aIGenerateActivity.selectedResolutionIndex = aIGenerateActivity.resolutions.indexOf(resolution);
            // cachedResult is reset to null on every applied choice, even when the same resolution
            // is picked again.
            aIGenerateActivity.cachedResult = null;
        }
    }

}
