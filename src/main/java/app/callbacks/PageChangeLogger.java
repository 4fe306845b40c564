/*
 * Logs each page index that a ViewPager2 reports as selected, at debug level under the PageChange
 * tag.
 */
package app.callbacks;

import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeLogger extends ViewPager2.OnPageChangeCallback {
    @Override
    public final void onPageSelected(int i) {
        Log.d("PageChange", "Page selected: " + i);
    }
}
