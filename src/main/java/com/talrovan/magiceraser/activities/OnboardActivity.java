/*
 * Runs the first-start walkthrough: a ViewPager2 shows one OnboardFragment per row of PAGES, and
 * each fragment gets its before and after drawables through its arguments. The adapter reads only
 * the static PAGES array, so adding or removing a row changes the page count and the page content
 * together. A click handler on the continue view drives the pages from outside the adapter.
 */
package com.talrovan.magiceraser.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.ThemedActivity;
import app.callbacks.ViewClickHandler;
import app.textedit.OnboardFragment;

import v89.talrovan.magiceraser.R;

/**
 * First-start screen: four before/after pages. The continue view (ViewClickHandler 3) moves to the
 * next page and, after the last one, opens the survey.
 */
public class OnboardActivity extends ThemedActivity {

    /**
     * Before and after images of each page, indexed by page. The page count comes from this
     * array.
     */
    public static final int[][] PAGES = new int[][]{
            {R.drawable.img_remove_object_before, R.drawable.img_remove_object_after},
            {R.drawable.img_enhance_before, R.drawable.img_enhance_after},
            {R.drawable.img_background_before, R.drawable.img_background_after},
            {R.drawable.img_expand_before, R.drawable.img_expand_after}
    };

    /**
     * Public, and null until onCreate has inflated the layout, so nothing may use them before
     * then.
     */
    public ViewPager2 viewPager;
    public TextView continueView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboard);

        viewPager = findViewById(R.id.vp_onboard);
        continueView = findViewById(R.id.tv_continue);

        // The adapter is bound to this activity, so its page fragments live in the activity's
        // fragment manager and follow its lifecycle.
        viewPager.setAdapter(new OnboardPagerAdapter(this));
        continueView.setOnClickListener(new ViewClickHandler(this, 3));
    }

    public static final class OnboardPagerAdapter extends FragmentStateAdapter {
        public OnboardPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public int getItemCount() {
            // Four rows give four pages, at positions 0 to 3.
            return PAGES.length;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // ViewPager2 asks only for positions below getItemCount, so PAGES[position] stays in
            // range; position 2, for example, gets the background before and after images.
            OnboardFragment fragment = new OnboardFragment();

            // Drawable ids go in the arguments bundle so they survive when the page fragment is
            // recreated from saved state.
            Bundle args = new Bundle();
            // Whatever reads these arguments must use these same two keys.
            args.putInt("image_before", PAGES[position][0]);
            args.putInt("image_after", PAGES[position][1]);
            fragment.setArguments(args);

            return fragment;
        }
    }
}
