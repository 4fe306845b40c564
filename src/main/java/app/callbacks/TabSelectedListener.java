package app.callbacks;

import android.util.Log;

import com.talrovan.magiceraser.activities.EditActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the view pager in step with the selected tab. The other two tab callbacks do nothing.
 */
public final class TabSelectedListener implements TabLayout.d_2 {

    public final EditActivity activity;

    public TabSelectedListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(TabLayout.f tab) {
        int position = tab.d;
        activity.viewPager.b(position, true);
        Log.d("TabChange", "Tab selected: " + position);
    }

    @Override
    public final void a() {}

    @Override
    public final void c() {}

}
