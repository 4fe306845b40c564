/*
 * One class serves as both a guide listener and a tab configuration strategy, with kind choosing
 * the behaviour.
 */
package dispatch;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talrovan.magiceraser.activities.EditActivity;

/**
 * Small callbacks of the edit screen, chosen by kind: 4 is the snap guide listener, which has
 * nothing to be told; 5 names the text tool tabs after TextPagerAdapter's titles.
 */
public final class SharedCallback implements EditActivity.GuideListener, TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;

    public SharedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (kind) {
            case 5:
                // position must be inside titles, or the array read throws. Every kind but 5
                // leaves the tab untouched.
                tab.setText(EditActivity.TextPagerAdapter.titles[position]);
                return;
            default:
                return;
        }
    }
}
