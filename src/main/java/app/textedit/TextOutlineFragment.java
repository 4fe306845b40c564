/*
 * Outline editor for text: a horizontal color swatch list plus a width seek bar, both reported to
 * the host through OnOutlineChangeListener. The palette is read from ColorPrefs under
 * "color_edit_outline_text" on each view build. Its clear action opens a yes/cancel dialog whose
 * yes button runs ColorPickCallback for this fragment. The seek bar reports every progress change
 * as a width and mirrors it in a percent label. setOutline lets the host push an existing color
 * and width back into the controls once the view exists.
 */
package app.textedit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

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

public class TextOutlineFragment extends Fragment {
    public ColorCircleAdapter colorAdapter;
    public SeekBar widthSeekBar;
    public TextView valueText;

    public final ArrayList<Integer> colors = new ArrayList<>();

    public static final int DEFAULT_INDEX = 0;

    public OnOutlineChangeListener listener;

    public Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is kept so the clear-confirmation dialog can be built later from inside the
        // adapter callback.
        this.context = context;
        if (context instanceof OnOutlineChangeListener) {
            listener = (OnOutlineChangeListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnOutlineChangeListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_outline, container, false);

        RecyclerView colorList = view.findViewById(R.id.rv_outline_colors);
        this.valueText = view.findViewById(R.id.tv_seekbar_value);
        this.widthSeekBar = view.findViewById(R.id.sb_outline_width);
        // Clearing first keeps a re-created view from duplicating the palette.
        this.colors.clear();
        this.colors.addAll(ColorPrefs.getPalette(getContext(), "color_edit_outline_text"));
        // fails fast on an empty palette
        colors.get(DEFAULT_INDEX).intValue();
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorAdapter = new ColorCircleAdapter(colors, new ColorCircleAdapter.ColorCircleListener() {
            @Override
            public void onColorChanged(int color) {
                // Guarded because the adapter can still deliver a tap after detach has nulled the
                // listener.
                if (listener != null) {
                    listener.onOutlineColorChanged(color);
                }
            }

            @Override
            public void onColorCleared() {
                // Yes runs ColorPickCallback with this fragment and 2. Cancel only dismisses.
                // Unlike the text color dialog, mCancelable is left as prepare() set it.
                DialogBuilder builder = new DialogBuilder(context);
                builder.prepare();
                builder.params.mPositiveButtonText = getString(R.string.yes);
                builder.params.mPositiveButtonListener = new DialogButtonListener(builder, new ColorPickCallback(TextOutlineFragment.this, 2));
                builder.params.mNegativeButtonText = getString(R.string.cancel);
                builder.params.mNegativeButtonListener = new DismissClickListener(2);
                builder.hasPositiveButton = true;
                builder.hasNegativeButton = true;

                builder.create().show();
            }
        });
        colorList.setAdapter(colorAdapter);
        int spacing = getResources().getDimensionPixelSize(R.dimen.recycler_item_spacing);
        colorList.addItemDecoration(new SpacingItemDecoration(spacing));
        // The first label shows the width preset by the layout, for example "0 %".
        this.valueText.setText(String.format("%s %%", widthSeekBar.getProgress()));
        widthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both drags and setProgress calls from code reach this method, so the host hears
                // about every width change.
                valueText.setText(String.format("%s %%", progress));
                if (listener != null) {
                    listener.onOutlineWidthChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Không xử lý
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Không xử lý
            }
        });

        return view;
    }

    /**
     * Does nothing until onCreateView has set all three fields. For example, palette [white,
     * black] and black give indexOf 1 and position 2. A color not in the palette gives −1 + 1 = 0,
     * so the highlight is left alone while the width is still applied.
     */
    public void setOutline(float width, int color) {
        if (colorAdapter == null || widthSeekBar == null || valueText == null) {
            return;
        }

        // adapter positions are shifted by one
        int position = colorAdapter.colors.indexOf(color) + 1;
        if (position > 0) {
            colorAdapter.selectedPosition = position;
            colorAdapter.notifyDataSetChanged();
        }

        // The cast truncates, so 3.7 sets progress 3. If that changes the progress,
        // onProgressChanged notifies the host and writes "3 %".
        widthSeekBar.setProgress((int) width);
        // The label is then overwritten with the float as given: 3.7 shows "3.7 %" and 3.0 shows
        // "3.0 %".
        valueText.setText(String.format("%s %%", width));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the listener is null.
        listener = null;
    }

    public interface OnOutlineChangeListener {
        void onOutlineColorChanged(int color);

        void onOutlineWidthChanged(int widthPercentage);
    }
}
