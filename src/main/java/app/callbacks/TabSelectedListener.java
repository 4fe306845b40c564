/*
 * Keeps the sticker pager in step with the tab bar of the edit screen. Selecting a tab smoothly
 * scrolls the pager to the page at the same position and writes a debug log line. Unselect and
 * reselect do nothing.
 */
package app.callbacks;

import android.util.Log;

import com.talrovan.magiceraser.activities.EditActivity;
import com.google.android.material.tabs.TabLayout;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final EditActivity activity;

    public TabSelectedListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        activity.stickerPager.setCurrentItem(position, true);
        Log.d("TabChange", "Tab selected: " + position);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {}

}
