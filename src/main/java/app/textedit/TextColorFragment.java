/*
 * Horizontal color swatch list whose chosen color is sent to the host through
 * OnColorSelectedListener. The palette is read from ColorPrefs under "color_edit_text" each time
 * the view is built. A ColorCircleAdapter shows it: choosing a swatch forwards the color, and the
 * clear action opens a confirm dialog whose yes button runs ColorPickCallback for this fragment.
 * selectColor lets the host reflect an existing color in the list, translating palette indexes to
 * adapter positions.
 */
package app.textedit;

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

import app.aigenerate.adapters.ColorCircleAdapter;
import app.callbacks.ColorPickCallback;
import app.callbacks.DismissClickListener;
import decoration.SpacingItemDecoration;
import dialogs.DialogBuilder;
import dialogs.DialogButtonListener;
import app.fonts.ColorPrefs;

import v89.talrovan.magiceraser.R;

public class TextColorFragment extends Fragment {
    public RecyclerView colorList;
    public ColorCircleAdapter colorAdapter;

    public final ArrayList<Integer> colors = new ArrayList<>();

    public static final int DEFAULT_INDEX = 0;

    public OnColorSelectedListener listener;
    public Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is kept for ColorPrefs and for building the clear-confirmation dialog inside
        // the adapter callback.
        this.context = context;
        if (context instanceof OnColorSelectedListener) {
            listener = (OnColorSelectedListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnColorSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_color, container, false);
        this.colorList = view.findViewById(R.id.rv_text_colors);
        // Clearing first keeps a re-created view from appending the palette a second time to the
        // same list.
        this.colors.clear();
        this.colors.addAll(ColorPrefs.getPalette(context, "color_edit_text"));
        // fails fast on an empty palette
        colors.get(DEFAULT_INDEX).intValue();

        colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorAdapter = new ColorCircleAdapter(colors, new ColorCircleAdapter.ColorCircleListener() {
            @Override
            public void onColorChanged(int color) {
                listener.onColorSelected(color);
            }

            @Override
            public void onColorCleared() {
                // Yes runs ColorPickCallback with this fragment and 1. Cancel only dismisses.
                // mCancelable is false, so the dialog can't be dismissed by back press or an
                // outside tap and one of the two buttons has to be chosen.
                DialogBuilder builder = new DialogBuilder(context);
                builder.prepare();
                builder.params.mPositiveButtonText = getString(R.string.yes);
                builder.params.mPositiveButtonListener = new DialogButtonListener(builder, new ColorPickCallback(TextColorFragment.this, 1));
                builder.params.mNegativeButtonText = getString(R.string.cancel);
                builder.params.mNegativeButtonListener = new DismissClickListener(1);
                builder.hasPositiveButton = true;
                builder.hasNegativeButton = true;
                builder.params.mCancelable = false;

                builder.create().show();
            }
        });
        colorList.setAdapter(colorAdapter);
        int spacing = getResources().getDimensionPixelSize(R.dimen.recycler_item_spacing);
        // The spacing comes from a dimension resource, so the item gaps scale with screen density.
        colorList.addItemDecoration(new SpacingItemDecoration(spacing));

        return view;
    }

    /**
     * Requires onCreateView to have run, since colorAdapter is used without a null check. Colors
     * not in the palette are ignored, leaving the previous highlight. With duplicates, indexOf
     * picks the first. For example, palette [red, blue] and blue gives index 1 and adapter
     * position 2.
     */
    public void selectColor(int color) {
        if (!colors.contains(color)) {
            return;
        }

        int position = colors.indexOf(color);
        colorAdapter.selectedPosition = position + 1;   // adapter positions are shifted by one
        colorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the listener is null.
        listener = null;
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
