/*
 * Routes a color from the color picker to one of three screens. The background editor appends a
 * swatch and recolors its canvas. The text fill and text outline fragments each store the color in
 * a saved recent list under their own key, reload their palette, and tell their listener. target
 * must be an instance of the class its kind expects, or the cast throws ClassCastException.
 */
package app.callbacks;

import android.util.Pair;

import app.aigenerate.adapters.ColorCircleAdapter;
import app.colorpicker.events.ColorPickEvent;
import app.colorpicker.listeners.ColorPickListener;
import app.fonts.ColorPrefs;
import app.textedit.TextColorFragment;
import app.textedit.TextOutlineFragment;
import com.talrovan.magiceraser.activities.BGEditActivity;

import java.util.ArrayList;

import v89.talrovan.magiceraser.R;

// Applies a picked color to the screen given as target; kind selects the screen type.
public final class ColorPickCallback implements ColorPickListener {
    /**
     * kind 0 expects a BGEditActivity, 1 a TextColorFragment, and any other value a
     * TextOutlineFragment.
     */
    public final int kind; public final Object target;

    public ColorPickCallback(Object target, int kind) {
        this.kind = kind; this.target = target;
    }

    @Override
    public final void onColorPicked(ColorPickEvent colorPickEvent) {
        switch (kind) {
            case 0: {
                BGEditActivity bgEditActivity = (BGEditActivity) target;
                ArrayList colors = bgEditActivity.colorAdapter.colors;
                // Each pick appends a new circle swatch and makes it the selection, even when the
                // same color is already in the list.
                Pair pair = new Pair<>(R.drawable.circle_shape, colorPickEvent.color);
                colors.add(pair);
                bgEditActivity.selectedPair = pair;
                bgEditActivity.colorAdapter.selectColor(pair);
                // Scrolls to the adapter's selectedPosition as it stands after selectColor has
                // run.
                bgEditActivity.colorRecycler.smoothScrollToPosition(bgEditActivity.colorAdapter.selectedPosition);
                bgEditActivity.canvasView.setBackgroundColor(colorPickEvent.color);
                return;
            }
            case 1: {
                TextColorFragment textColorFragment = (TextColorFragment) target;
                ColorPrefs.addRecentColor(textColorFragment.context, colorPickEvent.color, "color_edit_text");
                // The list is cleared and refilled in place, so the fragment keeps referencing the
                // same list object.
                textColorFragment.colors.clear();
                textColorFragment.colors.addAll(ColorPrefs.getPalette(textColorFragment.context, "color_edit_text"));
                // With two or more palette entries the highlight moves to index 1, the second
                // entry; with zero or one entries it is left unchanged and the adapter is not
                // notified.
                if (textColorFragment.colors.size() > 1) {
                    ColorCircleAdapter colorCircleAdapter = textColorFragment.colorAdapter;
                    colorCircleAdapter.selectedPosition = 1;
                    colorCircleAdapter.notifyDataSetChanged();
                }
                // The listener receives the picked color itself, not a value read back from the
                // palette.
                textColorFragment.listener.onColorSelected(colorPickEvent.color);
                return;
            }
            default: {
                TextOutlineFragment textOutlineFragment = (TextOutlineFragment) target;
                // These are the same steps as the fill case, but under its own
                // "color_edit_outline_text" key, distinct from the fill key.
                ColorPrefs.addRecentColor(textOutlineFragment.context, colorPickEvent.color, "color_edit_outline_text");
                textOutlineFragment.colors.clear();
                textOutlineFragment.colors.addAll(ColorPrefs.getPalette(textOutlineFragment.context, "color_edit_outline_text"));
                if (textOutlineFragment.colors.size() > 1) {
                    ColorCircleAdapter colorCircleAdapter = textOutlineFragment.colorAdapter;
                    colorCircleAdapter.selectedPosition = 1;
                    colorCircleAdapter.notifyDataSetChanged();
                }
                textOutlineFragment.listener.onOutlineColorChanged(colorPickEvent.color);
                return;
            }
        }
    }
}
