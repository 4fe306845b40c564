/*
 * Shows one row per option group: a title above a wrapped set of tag buttons, one for each string
 * resource id in the option's values. Every bind clears the row's container and inflates a fresh
 * button for each value, so a recycled row never keeps tags from another group. The tag whose
 * value equals the option's selectedIndex gets the selected background and dark text. A tap on any
 * tag goes to TagClickListener, which updates selectedIndex and rebinds the list.
 */
package app.aigenerate.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.Iterator;
import java.util.List;

import app.gesture.TagListener;
import app.models.TagOption;
import app.views.BitmapLoader;

import v89.talrovan.magiceraser.R;

public final class TagAdapter extends RecyclerView.Adapter {

    public Context context;
    public TagListener listener;
    public List<TagOption> options;

    public TagAdapter(Context context, List<TagOption> list, TagListener listener) {
        this.listener = listener;
        this.context = context;
        this.options = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagAdapter.TagViewHolder(BitmapLoader.inflate(parent, R.layout.row_ai_generate_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TagAdapter.TagViewHolder tagHolder = (TagAdapter.TagViewHolder)holder;
        TagOption option = this.options.get(position);
        tagHolder.title.setText(option.title);
        // Without this, every rebind of a recycled row would add a second set of buttons after the
        // old ones.
        tagHolder.tagContainer.removeAllViews();
        // Each value is a string resource id. It supplies the button label and is also the value
        // compared with selectedIndex.
        Iterator<Integer> iterator = option.values.iterator();

        while(iterator.hasNext()) {
            Integer value = iterator.next();
            TextView tag = (TextView)LayoutInflater.from(this.context).inflate(R.layout.tag_button, tagHolder.tagContainer, false);
            // getString throws Resources.NotFoundException for a value that is not a string
            // resource id.
            tag.setText(this.context.getResources().getString(value));
            tag.setTextColor(this.context.getResources().getColor(R.color.text_icon));
            Resources resources;
            int colorId;
            // selectedIndex holds the chosen value itself, not a position in values. -1 matches no
            // tag, leaving every button unselected.
            if (option.selectedIndex == value) {
                tag.setBackgroundResource(R.drawable.bg_tag_ai_generate_anim_selected);
                resources = this.context.getResources();
                colorId = R.color.text_black;
            } else {
                tag.setBackgroundResource(R.drawable.bg_tag_ai_button_with_icon);
                resources = this.context.getResources();
                colorId = R.color.text_icon;
            }

            tag.setTextColor(resources.getColor(colorId));
            // Each button gets its own listener holding this option and this value.
            tag.setOnClickListener(new TagClickListener(this, option, value));
            tagHolder.tagContainer.addView(tag);
        }

    }

    @Override
    public int getItemCount() {
        return this.options.size();
    }

    public static final class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public FlexboxLayout tagContainer;

        public TagViewHolder(@NonNull View view) {
            super(view);
            this.title = view.findViewById(R.id.optionTitle);
            this.tagContainer = view.findViewById(R.id.flexboxLayout);
        }
    }
}
