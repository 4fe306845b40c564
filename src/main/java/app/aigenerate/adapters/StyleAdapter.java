/*
 * Loads the list of image styles, puts a "None" choice at the front and shows the styles as
 * selectable cards. The constructor reads the last chosen style key from preferences. It then
 * fills the list from a cached JSON copy, if that copy is under three days old and parses, and
 * otherwise requests the JSON over the network with Volley. The cache path calls the marker's
 * onStylesLoaded directly and the network path hands the marker to its callbacks. onStylesLoaded
 * replaces the items, restores the saved selection, reports it to the listener and rebinds. The
 * listener must be an AIGenerateActivity, because the marker casts it on a match.
 */
package app.aigenerate.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ai.FilterCacheListener;
import app.ai.ImagenService;
import app.ai.ServerUrlRewriter;
import app.callbacks.ClickDispatcher;
import app.gesture.StyleListener;
import model.StyleOption;
import util.Toaster;
import app.views.BitmapLoader;

import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.talrovan.magiceraser.activities.AIGenerateActivity;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;

import heartbeat.CallbackAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import v89.talrovan.magiceraser.R;

public final class StyleAdapter extends RecyclerView.Adapter {

    public final StyleListener listener;
    public final ArrayList items;
    /**
     * Starts at 0, the "None" slot, and stays there when the saved key matches no style.
     */
    public int selectedPosition;

    public StyleAdapter(StyleListener listener, Context context) {
        this.selectedPosition = 0;
        this.listener = listener;
        this.items = new ArrayList();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefApp = context.getSharedPreferences("app_pref", 0);
        // The empty default equals the key of the "None" option, so with nothing saved the search
        // below selects index 0.
        String selectedStyles = prefApp.getString("selected_styles", "");
        ImagenService.getInstance();
        Context appContext = Toaster.getAppContext();
        ImagenService.StyleMarker marker = new ImagenService.StyleMarker() {
            @Override
            public final void onStylesLoaded(ArrayList styles) {
                // Clearing first means a repeated load replaces the list instead of appending to
                // it.
                StyleAdapter.this.items.clear();
                StyleAdapter.this.items.addAll(styles);
                StyleOption noneOption = new StyleOption("", "None", "none");
                // Inserted after addAll, so "None" is always at index 0 and every loaded style
                // moves up by one position.
                StyleAdapter.this.items.add(0, noneOption);

                // Stops at the first item whose key equals the saved key. On a match the choice is
                // logged to Firebase Analytics under "ai_generate_style_click" and copied into the
                // activity's selectedStyle.
                for (int i = 0; i < StyleAdapter.this.items.size(); i++) {
                    if (((StyleOption) StyleAdapter.this.items.get(i)).key.equals(selectedStyles)) {
                        StyleAdapter.this.selectedPosition = i;
                        StyleOption selected = (StyleOption) StyleAdapter.this.items.get(i);
                        AIGenerateActivity activity = (AIGenerateActivity) StyleAdapter.this.listener;
                        Bundle bundle = new Bundle();
                        bundle.putString("style", selected.key);
                        FirebaseAnalytics.getInstance(activity).a(bundle, "ai_generate_style_click");
                        activity.selectedStyle = selected.key;
                        break;
                    }
                }
                // Runs whether or not a key matched, so the cards redraw with the new list either
                // way.
                StyleAdapter.this.notifyDataSetChanged();
            }
        };
        SharedPreferences prefs = appContext.getSharedPreferences("app_pref", 0);
        // The value is 0 when nothing has been cached yet, which makes the age test fail and
        // forces a download. The limit 259200000 ms is 3 × 24 × 60 × 60 × 1000.
        long cachedTime = prefs.getLong("ai_generate_timestamps", 0);
        long currentTime = System.currentTimeMillis();
        // Cached styles are reused for three days before downloading them again
        if (currentTime - cachedTime < 259200000L) {
            String cachedStyles = prefs.getString("ai_generate_styles", null);
            if (cachedStyles != null) {
                try {
                    ArrayList parsedStyles = ImagenService.parseStyles(new JSONArray(cachedStyles));
                    // On success the cached copy is used, and the constructor returns before any
                    // request is made.
                    marker.onStylesLoaded(parsedStyles);
                    return;
                } catch (JSONException ignored) {
                }
            }
        }

        // Reached when the cache is missing, stale or not a valid JSON array. The success listener
        // receives the marker, the preferences and this call's time; the error handler receives
        // the marker.
        Volley.newRequestQueue(appContext, ServerUrlRewriter.stack()).add(new com.android.volley.toolbox.JsonArrayRequest("https://media.styles.example/imagen_style_templates.json",
                new FilterCacheListener(marker, prefs, currentTime, 1), new CallbackAdapter(marker, 10)));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StyleAdapter.StyleViewHolder(BitmapLoader.inflate(parent, R.layout.row_ai_generate_styles, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        StyleAdapter.StyleViewHolder holder = (StyleAdapter.StyleViewHolder)viewHolder;
        StyleOption style = (StyleOption)this.items.get(position);
        boolean selected;
        if (this.selectedPosition == position) {
            selected = true;
        } else {
            selected = false;
        }

        // Any style named exactly "None" shows a bundled drawable instead of an image loaded by
        // URL.
        if ("None".equals(style.name)) {
            holder.image.setImageResource(R.drawable.ic_image_none);
        } else {
            Glide.with(holder.itemView.getContext()).load(style.imageUrl).into(holder.image);
        }

        holder.label.setText(style.name);
        TextView label = holder.label;
        Context itemContext = holder.itemView.getContext();
        int colorId;
        if (selected) {
            colorId = R.color.primary;
        } else {
            colorId = R.color.text_icon;
        }

        label.setTextColor(ContextCompat.getColor(itemContext, colorId));
        MaterialCardView cardView = holder.cardView;
        if (selected) {
            // From here on, position holds the stroke color: the frame color for the selected card
            // and 0, which is transparent, for the others.
            position = ContextCompat.getColor(cardView.getContext(), R.color.frame);
        } else {
            position = StyleAdapter.StyleViewHolder.DEFAULT_SELECTION;
        }

        cardView.setStrokeColor(position);
        holder.itemView.setSelected(selected);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final class StyleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Used as the stroke color of cards that are not selected; 0 is transparent.
         */
        public static final int DEFAULT_SELECTION = 0;
        public final StyleAdapter adapter = StyleAdapter.this;
        public MaterialCardView cardView;
        public ImageView image;
        public TextView label;

        public StyleViewHolder(View view) {
            super(view);
            this.cardView = (MaterialCardView)view.findViewById(R.id.cv_filter_outline);
            this.image = (ImageView)view.findViewById(R.id.iv_icon);
            this.label = (TextView)view.findViewById(R.id.tv_text);
            // A tap on the card goes to a dispatcher built with this holder and its view.
            view.setOnClickListener(new ClickDispatcher(1, this, view));
        }
    }
}
