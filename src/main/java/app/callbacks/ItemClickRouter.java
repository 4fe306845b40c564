/*
 * Handles clicks on list rows in the AI generate screen, picked by kind: 0 resets a tag option and
 * shows a list on the activity, 1 selects a resolution, and any other value selects a model
 * version. The resolution and version branches follow one path. They check that the holder still
 * has an adapter position, move the adapter's selection and rebind the old and new rows, record
 * the choice on the bottom sheet, store its name in the "app_pref" preferences, and dismiss the
 * sheet.
 */
package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.activities.AIGenerateActivity;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import app.aigenerate.adapters.ResolutionAdapter;
import app.aigenerate.adapters.VersionAdapter;
import app.models.AIVersion;
import app.models.TagOption;
import app.models.Resolution;
import app.textedit.ResolutionSheet;
import app.textedit.VersionBottomSheet;

public final class ItemClickRouter implements View.OnClickListener {
    public final Object holder;
    public final Object item;
    /**
     * Cast per kind: a List for kind 0, a Resolution for kind 1 and an AIVersion otherwise.
     */
    public final Object data;
    public final int kind;

    public ItemClickRouter(Object holder, Object item, Object data, int kind) {

        this.kind = kind;
        this.holder = holder;
        this.item = item;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AIGenerateActivity activity = (AIGenerateActivity) holder;
                ((TagOption) item).selectedIndex = -1;
                activity.showItems((List) data);
                break;
            }
            case 1: {
                ResolutionAdapter adapter = (ResolutionAdapter) holder;
                RecyclerView.ViewHolder holder = (ResolutionAdapter.ResolutionViewHolder) item;
                Resolution resolution = (Resolution) data;
                // NO_POSITION means the holder is no longer bound to an adapter item, for example
                // while its row is being removed. Such a click is ignored.
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    // A pro resolution without UserStatus.isPremium() leaves the selection unchanged. Billing
                    // opens only when the sheet sits in AIGenerateActivity, but the sheet closes
                    // either way.
                    if (resolution.pro && !app.ai.UserStatus.isPremium()) {
                        ResolutionSheet sheet = (ResolutionSheet) adapter.listener;
                        if (sheet.getContext() instanceof AIGenerateActivity) {
                            FirebaseAnalytics.getInstance(sheet.getContext()).a(null, "ai_generate_pro_resolution_click");
                            Intent intent = new Intent(sheet.getContext(), BillingActivity.class);
                            sheet.getContext().startActivity(intent);
                        }
                        sheet.dismiss();
                        break;
                    }
                    // Only the old and new rows are rebound. Moving from row 2 to row 5 rebinds
                    // rows 2 and 5, and a previous NO_POSITION rebinds the new row alone.
                    int previousSelected = adapter.selectedPosition;
                    adapter.selectedPosition = pos;

                    if (previousSelected != RecyclerView.NO_POSITION) {
                        adapter.notifyItemChanged(previousSelected);
                    }
                    adapter.notifyItemChanged(adapter.selectedPosition);

                    ResolutionSheet sheet = (ResolutionSheet) adapter.listener;
                    sheet.selectedResolution = resolution;
                    // The index is looked up in the sheet's own resolutions list rather than taken
                    // from pos.
                    sheet.selectedIndex = sheet.resolutions.indexOf(resolution);
                    sheet.adapter.notifyDataSetChanged();
                    String name = resolution.label;
                    if (sheet.getContext() != null) {
                        // Mode 0 is MODE_PRIVATE. The label is stored under "selected_resolution",
                        // and apply writes it without blocking the click. Without a context, the
                        // write is skipped.
                        SharedPreferences.Editor editor = sheet.getContext().getSharedPreferences("app_pref", 0)
                                .edit();
                        editor.putString("selected_resolution", name);
                        editor.apply();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("resolution", resolution.label);
                    FirebaseAnalytics.getInstance(sheet.getContext()).a(bundle, "ai_generate_resolution_click");
                    sheet.dismiss();
                }
                break;
            }
            // Mirrors the resolution branch but has no pro check, so every version can be
            // selected. The version name is stored under "selected_version".
            default: {
                VersionAdapter adapter = (VersionAdapter) holder;
                RecyclerView.ViewHolder viewHolder = (VersionAdapter.VersionViewHolder) item;
                AIVersion version = (AIVersion) data;
                int pos = viewHolder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    int previousSelected = adapter.selectedPosition;
                    adapter.selectedPosition = pos;

                    if (previousSelected != RecyclerView.NO_POSITION) {
                        adapter.notifyItemChanged(previousSelected);
                    }
                    adapter.notifyItemChanged(adapter.selectedPosition);

                    VersionBottomSheet sheet = (VersionBottomSheet) adapter.listener;
                    sheet.selectedVersion = version;
                    sheet.selectedIndex = sheet.versions.indexOf(version);
                    sheet.versionAdapter.notifyDataSetChanged();
                    String id = version.name;
                    if (sheet.getContext() != null) {
                        sheet.getContext().getSharedPreferences("app_pref", 0).edit().putString("selected_version", id)
                                .apply();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("version", version.name);
                    FirebaseAnalytics.getInstance(sheet.getContext()).a(bundle, "ai_generate_version_click");
                    sheet.dismiss();
                }
                break;
            }
        }
    }
}
