/*
 * Receives the loaded filter list for the AI filter screen. On failure it only shows a connection
 * error toast. On success it fills the adapter, selects the filter named in the launching intent's
 * "filter" extra and makes that entry the current result.
 */
package app.callbacks;

import com.talrovan.magiceraser.activities.AIFiltersActivity;

import java.util.ArrayList;

import app.aigenerate.adapters.FilterPanelAdapter;
import app.ai.FilterLoader;
import util.Toaster;
import v89.talrovan.magiceraser.R;

public final class AIFiltersFetchCallback implements FilterLoader.FilterCallback {

    public final AIFiltersActivity activity;

    public AIFiltersFetchCallback(AIFiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        Toaster.showErrorToast(R.string.connection_error);
    }

    @Override
    public final void onSuccess(ArrayList filtersInfo) {
        String filterName = activity.getIntent().getStringExtra("filter");
        FilterPanelAdapter adapter = activity.adapter;
        adapter.items = filtersInfo;
        adapter.notifyDataSetChanged();
        activity.filtersList.setAdapter(activity.adapter);
        activity.adapter.selectFilter(filterName);
        FilterPanelAdapter selectedAdapter = activity.adapter;
        // The position set by selectFilter picks the current result, so get needs selectedPosition
        // to lie inside the list. The list then scrolls there so the choice is visible.
        activity.currentResult = selectedAdapter.items.get(selectedAdapter.selectedPosition);
        activity.filtersList.scrollToPosition(activity.adapter.selectedPosition);
    }

}
