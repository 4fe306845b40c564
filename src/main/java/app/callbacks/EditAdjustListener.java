package app.callbacks;

import android.text.TextUtils;
import android.util.Log;

import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.views.AdjustSeekBarView;
import com.google.android.material.tabs.TabLayout;

import app.touch.TouchHandler;

/**
 * One object serves as the adjust slider, seek bar, touch and tab callback for the edit screen.
 */
public final class EditAdjustListener implements AdjustSeekBarView.OnAdjustListener, BiDirectionalSeekBar.a_2,
        TouchHandler.TouchCallback, com.google.android.material.tabs.d_2.b_2 {
    public final EditActivity activity;

    public EditAdjustListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdjustValue(int value) {
        // Adds 50 to the slider value before storing it, so -20 is stored and applied as 30.
        int mode = value + 50;
        EditActivity activity = this.activity;
        // Ordinals 1 to 8 each own one adjustment. Any other mode returns before the preview is
        // refreshed.
        switch (activity.editMode.ordinal()) {
            case 1: {
                activity.adjustValues.brightness = mode;
                activity.adjustView.setBrightness(mode);
                break;
            }
            case 2: {
                activity.adjustValues.contrast = mode;
                activity.adjustView.setContrast(mode);
                break;
            }
            case 3: {
                activity.adjustValues.saturation = mode;
                activity.adjustView.setSaturation(mode);
                break;
            }
            case 4: {
                activity.adjustValues.warmth = mode;
                activity.adjustView.setWarmth(mode);
                break;
            }
            case 5: {
                activity.adjustValues.highlights = mode;
                activity.adjustView.setHighlights(mode);
                break;
            }
            case 6: {
                activity.adjustValues.shadows = mode;
                activity.adjustView.setShadows(mode);
                break;
            }
            case 7: {
                activity.adjustValues.sharpness = mode;
                activity.adjustView.setSharpness(mode);
                break;
            }
            case 8: {
                activity.adjustValues.vignette = mode;
                activity.adjustView.setVignette(mode);
                break;
            }
            default: {
                return;
            }
        }

        activity.refreshPreview();
    }

    @Override
    public void f(TabLayout.f tab, int position) {
        // position indexes tabTitles in key iteration order, so that order must match the tabs. A
        // position past the map size throws.
        String tabName = (String) activity.tabTitles.keySet().toArray()[position];

        if (TextUtils.isEmpty(tab.c) && !TextUtils.isEmpty(tabName)) {
            tab.h.setContentDescription(tabName);
        }

        tab.b = tabName;
        if (tab.h != null) {
            tab.h.e();
        }

        Log.i("DrawingActivity", "Tab configured: " + tabName);
    }
}
