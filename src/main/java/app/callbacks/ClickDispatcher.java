/*
 * Routes a view click by the mode given at construction. Mode 0 selects a choice item in the edit
 * screen; any other mode applies the style tapped in a style list and records it in preferences,
 * analytics, the activity and the adapter.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.aigenerate.adapters.StyleAdapter;
import com.talrovan.magiceraser.activities.AIGenerateActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import models.ChoiceItem;
import model.StyleOption;

/** Internal helper class. Holds state to dispatch view click events. */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final Object data;
    /**
     * 0 means edit-screen item; every other value takes the style branch, with target and data
     * cast to that branch's types.
     */
    public final int mode;

    public ClickDispatcher(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                EditActivity activity = (EditActivity) target;
                ChoiceItem item = (ChoiceItem) data;
                // Taps are ignored while text editing is active.
                if (!activity.isTextEditing) {
                    activity.selectItem(item);
                }
                break;
            default:
                StyleAdapter.StyleViewHolder holder = (StyleAdapter.StyleViewHolder) target;
                View view2 = (View) data;
                int i = StyleAdapter.StyleViewHolder.DEFAULT_SELECTION;
                // The row's current adapter position picks the style, so the item at that position
                // now is used, not the one first bound.
                int position = holder.getBindingAdapterPosition();
                StyleOption selectedStyle = (StyleOption) holder.adapter.items.get(position);
                StyleAdapter adapter = holder.adapter;
                Context context = view2.getContext();
                String styleKey = selectedStyle.key;
                // The key is saved to the 'app_pref' file under 'selected_styles'. apply writes in
                // the background, but later reads in this process see the new value at once.
                SharedPreferences sharedPref = context.getSharedPreferences("app_pref", 0);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("selected_styles", styleKey);
                editor.apply();
                AIGenerateActivity aiActivity = (AIGenerateActivity) adapter.listener;

                Bundle params = new Bundle();
                params.putString("style", selectedStyle.key);
                // The analytics instance receives the style key under 'style' along with the name
                // 'ai_generate_style_click'.
                FirebaseAnalytics.getInstance(aiActivity).a(params, "ai_generate_style_click");

                StyleOption styleOption = selectedStyle;
                aiActivity.selectedStyle = styleOption.key;
                // Both the activity and the adapter record the choice. notifyDataSetChanged
                // rebinds every row, so the previously selected row redraws as well.
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
