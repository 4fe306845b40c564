/*
 * Builds the background picker list when the template images arrive. A none entry, an upload entry
 * and the cached backgrounds go in front of the loaded images, then the adapter and item spacing
 * are attached to the activity's recycler.
 */
package app.callbacks;

import android.net.Uri;

import com.talrovan.magiceraser.activities.BGEditActivity;

import java.util.ArrayList;

import app.ai.TemplateLoader;
import app.aigenerate.adapters.BackgroundImageAdapter;
import decoration.SpacingItemDecoration;
import app.models.BackgroundImageItem;
import v89.talrovan.magiceraser.R;

public final class BgImagesLoadedCallback implements TemplateLoader.Callback {
    public final BGEditActivity activity;

    public BgImagesLoadedCallback(BGEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImagesLoaded(ArrayList list) {
        activity.tools.addAll(list);
        // Each cached Uri is inserted at index 0, so they end up reversed: a cache of [A, B] gives
        // [B, A, loaded...] before the two fixed entries are added in front.
        for (Uri bg : (ArrayList<Uri>) BGEditActivity.cache) {
            var item = new BackgroundImageItem(bg);
            activity.tools.add(0, item);
        }
        activity.tools.add(0, new BackgroundImageItem("BG_IMAGE_UPLOAD", "BG_IMAGE_UPLOAD"));
        activity.tools.add(0, new BackgroundImageItem("BG_IMAGE_NONE", "BG_IMAGE_NONE"));
        // Both states start at the BG_IMAGE_NONE item, the last entry put at index 0.
        activity.backupState = (BackgroundImageItem) activity.tools.get(0);
        activity.workingState = (BackgroundImageItem) activity.tools.get(0);
        activity.editController = new BackgroundImageAdapter(activity, activity.tools);
        activity.imageRecycler.setAdapter(activity.editController);
        int spacingInPixels = activity.getResources().getDimensionPixelSize(R.dimen.recycler_item_spacing);
        activity.imageRecycler.addItemDecoration(new SpacingItemDecoration(spacingInPixels));
    }
}
