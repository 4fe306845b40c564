/*
 * Handles list item clicks for two screens, chosen by the position field: 0 is an album pick in
 * GalleryActivity, any other value a feature tile in HomeActivity. An album pick reloads the image
 * grid from the chosen bucket and stores that bucket in preferences. A feature pick logs an
 * analytics event and records the feature type in DefaultCounter. It then opens the AI generate
 * screen, the AI fill intro sheet or the gallery.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrovan.magiceraser.activities.AIGenerateActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.fonts.DefaultCounter;
import app.fonts.ImageQueries;
import app.fonts.PermissionUtil;
import app.fonts.RatingPrefs;
import app.textedit.TryAiFillSheet;
import app.models.AlbumItem;
import app.model.TemplateItem;
import v89.talrovan.magiceraser.R;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Chooses the branch in onItemClick; the clicked row comes in separately as the method's own
     * position argument.
     */
    public final int position;
    public final ThemedActivity owner;

    public ItemClickListener(ThemedActivity owner, int position) {
        this.position = position;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.position) {
            case 0:
                GalleryActivity activity = (GalleryActivity) this.owner;
                activity.albumLabel.setText(((AlbumItem) activity.albumItems.get(position)).name);
                activity.albumsListView.setVisibility(View.GONE);
                activity.arrowIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_down));

                // The row id is used as the bucket id; -1 loads all images from
                // ImageQueries.images instead of a single bucket.
                activity.timestamp = id;
                activity.imageItems.clear();
                if (activity.timestamp == -1) {
                    activity.imageItems.addAll(ImageQueries.images);
                } else {
                    activity.imageItems.addAll(ImageQueries.getImagesForBucket(activity.timestamp));
                }
                activity.imageAdapter.notifyDataSetChanged();

                // apply stores the chosen bucket id without blocking the click handler.
                RatingPrefs.getInstance().prefs
                        .edit()
                        .putLong("opened_bucket_id", activity.timestamp)
                        .apply();
                return;

            default:
                HomeActivity activity2 = (HomeActivity) this.owner;
                TemplateItem item = (TemplateItem) activity2.featureAdapter.getItem(position);
                // Types not listed here, such as 6, log no event but still go through the
                // navigation below.
                switch (item.type) {
                    case 2:
                        FirebaseAnalytics.getInstance(activity2).a(null, "home_main_remove_object_click");
                        break;
                    case 3:
                        FirebaseAnalytics.getInstance(activity2).a(null, "home_main_edit_background_click");
                        break;
                    case 4:
                        FirebaseAnalytics.getInstance(activity2).a(null, "home_main_enhance_quality_click");
                        break;
                    case 5:
                        FirebaseAnalytics.getInstance(activity2).a(null, "home_main_expand_image_click");
                        break;
                    case 7:
                        FirebaseAnalytics.getInstance(activity2).a(null, "home_main_ai_generate_click");
                        break;
                    case 8:
                        FirebaseAnalytics.getInstance(activity2).a(null, "home_main_edit_basic_click");
                        break;
                    case 9:
                        FirebaseAnalytics.getInstance(activity2).a(null, "home_main_ai_fill_click");
                        break;
                }
                // The type is recorded before any screen opens.
                DefaultCounter.getInstance().value = item.type;
                // Type 7 opens AIGenerateActivity directly, with no storage permission check.
                if (item.type == 7) {
                    Intent intent = new Intent(activity2, AIGenerateActivity.class);
                    activity2.startActivity(intent);
                } else if (!app.ai.UserStatus.isPremium() && item.type == 9) {
                    var sheet = new TryAiFillSheet();
                    sheet.listener = new HomeActionsListener(activity2);
                    sheet.show(activity2.getSupportFragmentManager(), "ai_fill_intro");
                } else if (PermissionUtil.checkReadStoragePermission(activity2)) {
                    Intent intent2 = new Intent(activity2, GalleryActivity.class);
                    activity2.galleryLauncher.launch(intent2);
                }
        }
    }
}
