/*
 * Horizontal font list whose choice is reported to the host through OnFontSelectedListener.
 * onCreateView builds a FontAdapter over the fonts field, routes its callbacks through a
 * DelegatingCallback holding this fragment, and asks the FontManager singleton for font metadata.
 * The result comes back through FontsLoadedCallback, which posts it to the UI thread only while
 * the fragment still has an activity. selectFont matches by name against that same list, so it
 * selects nothing until the fonts have arrived.
 */
package app.textedit;

import app.aigenerate.adapters.FontAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.compat.DelegatingCallback;
import decoration.SpacingItemDecoration;
import app.fonts.FontManager;
import models.FontItem;

import v89.talrovan.magiceraser.R;

public class TextFontFragment extends Fragment {
    public RecyclerView fontList;
    public FontAdapter fontAdapter;

    // Data
    public final ArrayList<FontItem> fonts = new ArrayList<>();

    public OnFontSelectedListener listener;

    /**
     * Matches by name rather than identity, so a FontItem from elsewhere selects the list's own
     * instance. Null clears the selection. Does nothing before the view exists, or when no loaded
     * font has that name.
     */
    public void selectFont(@Nullable FontItem font) {
        // Clearing the selection also needs the adapter, so a null font passed before the view
        // exists does nothing.
        if (font == null && fontAdapter != null) {
            fontAdapter.selectFont(null);
        } else if (fontAdapter != null) {
            for (FontItem f : fonts) {
                // Each loaded item must have a non-null name, or equals throws. Only the first
                // item with a matching name is selected.
                if (f.name.equals(font.name)) {
                    fontAdapter.selectFont(f);
                    break;
                }
            }
        }
    }

    // Call Back
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host without the listener interface fails at attach time.
        if (context instanceof OnFontSelectedListener) {
            this.listener = (OnFontSelectedListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFontSelectedListener");
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // View
        View view = inflater.inflate(R.layout.fragment_text_font, container, false);

        this.fontList = view.findViewById(R.id.recycler_view_fonts);
        fontList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is built over the fonts field, which can still be empty here; the list is
        // filled from the fetched metadata.
        this.fontAdapter = new FontAdapter(fonts, getContext(), new DelegatingCallback(this, 8));
        fontList.setAdapter(fontAdapter);

        int spacing = getResources().getDimensionPixelSize(R.dimen.recycler_item_spacing);
        fontList.addItemDecoration(new SpacingItemDecoration(spacing));

        // The fetch is started again each time the view is created.
        FontManager.getInstance().fetchFontMetadata(new FontsLoadedCallback(this));

        return view;
    }

    public interface OnFontSelectedListener {
        void onFontSelected(FontItem font);
    }
}
