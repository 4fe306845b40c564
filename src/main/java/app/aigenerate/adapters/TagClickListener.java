/*
 * Handles a tap on one tag button. It stores the tag's value as its option's selection, or sets
 * the selection to -1 if that tag was already chosen, then rebinds the whole list.
 */
package app.aigenerate.adapters;

import android.view.View;

import app.models.TagOption;

public final class TagClickListener implements View.OnClickListener {

    public final TagAdapter adapter;
    public final TagOption item;
    public final Integer tagValue;

    public TagClickListener(TagAdapter adapter, TagOption item, Integer tagValue) {
        this.adapter = adapter;
        this.item = item;
        this.tagValue = tagValue;
    }

    @Override
    public final void onClick(View view) {
        // Tapping the selected tag again clears the selection
        item.selectedIndex = item.selectedIndex == tagValue.intValue() ? -1 : tagValue.intValue();
        // A full rebind is needed because the old and the new selected tag can sit anywhere in the
        // list.
        adapter.notifyDataSetChanged();
    }
}
