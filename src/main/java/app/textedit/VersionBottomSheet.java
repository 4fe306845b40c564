/*
 * Bottom sheet listing AI versions vertically, with one row highlighted. The caller fills
 * versions, selectedIndex and listener before the sheet is shown, since onCreateView reads them
 * directly. When the sheet closes with both a chosen version and a listener, the choice is written
 * straight into the AIGenerateActivity reached through that listener. That write updates the
 * version label, name, index and cached result.
 */
package app.textedit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.activities.AIGenerateActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import v89.talrovan.magiceraser.R;

import app.aigenerate.adapters.VersionAdapter;
import app.callbacks.GenerateActivityCallbacks;
import app.models.AIVersion;

public class VersionBottomSheet extends BottomSheetDialogFragment implements VersionAdapter.VersionListener {
    public List<AIVersion> versions;

    /**
     * −1 is passed to the adapter unless the caller sets another index first.
     */
    public int selectedIndex = -1;
    public AIVersion selectedVersion;
    public VersionAdapter versionAdapter;

    public OnVersionSelectedListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_bottom_sheet_version, container, false);

        RecyclerView versionRecycler = view.findViewById(R.id.rv_versions);

        versionRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false));

        // versions is handed over as is, so it has to be assigned before the view is created.
        versionAdapter = new VersionAdapter(versions, this);
        versionAdapter.selectedPosition = selectedIndex;
        versionAdapter.notifyDataSetChanged();
        versionRecycler.setAdapter(versionAdapter);

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null && selectedVersion != null) {
            // the listener is the generate screen's callback
            AIGenerateActivity activity = ((GenerateActivityCallbacks) listener).activity;
            activity.versionText.setText(selectedVersion.name);
            activity.selectedVersion = selectedVersion.name;
            // indexOf uses equals, so a version missing from the activity's own list stores −1.
            activity.selectedVersionIndex = activity.versions.indexOf(selectedVersion);
            // The cached result is cleared on every applied choice, even when the same version is
            // picked again.
            activity.cachedResult = null;
        }
    }

    public interface OnVersionSelectedListener {
    }
}
