/*
 * Takes adjustment slider values for the edit screen and also names the sticker tabs. A slider
 * value is shifted by 50 and written both to the activity's stored settings and to its filter
 * stack, for whichever adjustment is selected. The preview filter is then applied again. Each
 * tab's name comes from the key of the activity's sticker groups at the tab's position.
 */
package app.callbacks;

import android.text.TextUtils;
import android.util.Log;

import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.views.AdjustSeekBarView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.gesture.ImageTouchListener;

public final class EditAdjustListener implements AdjustSeekBarView.OnAdjustListener, BiDirectionalSeekBar.a_2,
        ImageTouchListener.TouchCallback, TabLayoutMediator.TabConfigurationStrategy {
    public final EditActivity activity;

    public EditAdjustListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdjustValue(int value) {
        // Shifts the slider value up by 50; for example, a value of -20 is stored and applied as
        // 30.
        int mode = value + 50;
        EditActivity activity = this.activity;
        // Each branch keeps adjustSettings and filterStack in step. Ordinal 0 and any ordinal
        // above 8 return without touching the preview.
        switch (activity.selectedFilterType.ordinal()) {
            case 1: {
                activity.adjustSettings.brightness = mode;
                activity.filterStack.setBrightness(mode);
                break;
            }
            case 2: {
                activity.adjustSettings.exposure = mode;
                activity.filterStack.setExposure(mode);
                break;
            }
            case 3: {
                activity.adjustSettings.contrast = mode;
                activity.filterStack.setContrast(mode);
                break;
            }
            case 4: {
                activity.adjustSettings.saturation = mode;
                activity.filterStack.setSaturation(mode);
                break;
            }
            case 5: {
                activity.adjustSettings.blur = mode;
                activity.filterStack.setBlur(mode);
                break;
            }
            case 6: {
                activity.adjustSettings.shadow = mode;
                activity.filterStack.setShadow(mode);
                break;
            }
            case 7: {
                activity.adjustSettings.temperature = mode;
                activity.filterStack.setTemperature(mode);
                break;
            }
            case 8: {
                activity.adjustSettings.sharpen = mode;
                activity.filterStack.setSharpen(mode);
                break;
            }
            default: {
                return;
            }
        }

        // Reached only after one of the eight adjustments was updated.
        activity.applyPreviewFilter();
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // position indexes stickerGroups in key iteration order, so that order must match the tabs. A
        // position past the map size throws.
        String tabName = (String) activity.stickerGroups.keySet().toArray()[position];

        tab.setText(tabName);

        Log.i("DrawingActivity", "Tab configured: " + tabName);
    }
}
