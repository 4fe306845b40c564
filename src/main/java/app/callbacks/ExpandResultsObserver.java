/*
 * When there is an error or the image list is empty, loading ends and the save dialog is shown.
 * Otherwise the new results are slotted into the results adapter, the last returned image is shown
 * in the main view and the last inserted item is selected.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.view.View;

import com.talrovan.magiceraser.activities.ExpandResultsActivity;

import java.util.ArrayList;
import java.util.List;

import app.aigenerate.adapters.ExpandResultAdapter;
import models.ExpandPair;
import models.ExpandResult;
import app.model.ExpandResultItem;

/**
 * Handles the outcome of an expand request: onErrorResponse receives the error and onResponse the response.
 */
public final class ExpandResultsObserver implements com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
    public final ExpandResultsActivity activity;

    public ExpandResultsObserver(ExpandResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError err) {
        ExpandResultsActivity activity = this.activity;
        activity.loadingLayout.setVisibility(View.GONE);
        activity.showSaveDialog();
    }

    @Override
    public final void onResponse(Object response) {
        ExpandResultsActivity activity = this.activity;
        ExpandResult result = (ExpandResult) response;
        if (result.images.isEmpty()) {
            activity.stopLoading();
            activity.showSaveDialog();
        } else {
            List<ExpandPair> images = result.images;
            // This last pair is both the one displayed and, after the loop below, the one at
            // insertAt that gets selected.
            Bitmap bitmap = images.get(images.size() - 1).bitmap;
            ExpandResultAdapter adapter = activity.resultsAdapter;
            List<ExpandPair> newItems = result.images;
            if (newItems != null && !newItems.isEmpty()) {
                // New results go in front of the last entry; the list keeps at most 4 items
                int insertAt = adapter.items.size() - 1;
                // With an empty adapter, insertAt is -1 and nothing is inserted, though the image
                // is still shown.
                if (insertAt >= 0) {
                    for (ExpandPair pair : newItems) {
                        // Each pair is added at the same index, so later pairs push earlier ones
                        // right and the new pairs end up reversed. Trace with [X, Y, L] and pairs
                        // P1, P2: [X, Y, P1, L], then [X, Y, P2, P1, L], trimmed to [X, Y, P2,
                        // P1].
                        adapter.items.add(insertAt, new ExpandResultItem(pair.bitmap, pair.source, 1));
                        if (adapter.items.size() > 4) {
                            ArrayList items = adapter.items;
                            items.remove(items.size() - 1);
                        }
                    }
                    adapter.selectedPosition = insertAt;
                    adapter.notifyDataSetChanged();
                }
            }
            activity.currentImageView.setImageBitmap(bitmap);
            activity.stopLoading();
        }
    }
}
