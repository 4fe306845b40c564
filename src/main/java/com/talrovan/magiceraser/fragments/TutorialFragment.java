/*
 * Shows a swipeable tutorial. A ViewPager2 holds one DemoImageFragment per page, and a TabLayout
 * linked to the pager through TabLayoutMediator shows one unlabelled tab per page as position
 * dots. Each page gets its layout and drawable resource ids in its argument bundle, read at the
 * same index from two parallel arrays.
 */
package com.talrovan.magiceraser.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.textedit.DemoImageFragment;

import v89.talrovan.magiceraser.R;

public class TutorialFragment extends Fragment {

    /**
     * Sets the page order and the page count. getItemCount uses this array's length, so DRAWABLES
     * needs at least as many entries or createFragment fails with an index error.
     */
    public static final int[] LAYOUTS = new int[]{
            R.layout.fragment_tutorial_brush,
            R.layout.fragment_tutorial_lasso,
            R.layout.fragment_tutorial_detect,
            R.layout.fragment_tutorial_deselect,
            R.layout.fragment_tutorial_remove,
            R.layout.fragment_tutorial_review,
            R.layout.fragment_tutorial_save
    };

    /**
     * Holds the drawable for each page, indexed in step with LAYOUTS.
     */
    public static final int[] DRAWABLES = new int[]{
            R.drawable.tutorial_brush,
            R.drawable.tutorial_lasso,
            R.drawable.tutorial_detect,
            R.drawable.tutorial_deselect,
            R.drawable.tutorial_remove,
            R.drawable.tutorial_review,
            R.drawable.tutorial_review
    };

    public ViewPager2 pager;
    public TabLayout tabLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pager = view.findViewById(R.id.pager);
        tabLayout = view.findViewById(R.id.tl_dots);

        // The adapter uses this fragment's child fragment manager and lifecycle, so this fragment
        // owns the page fragments, not the activity.
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(this);
        pager.setAdapter(adapter);

        // attach() creates one tab per adapter item and keeps the selected tab and the current
        // page in sync in both directions.
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> {
            // No labels needed for dots
        }).attach();
    }

    public static final class TutorialPagerAdapter extends FragmentStateAdapter {
        public TutorialPagerAdapter(Fragment fragment) {
            super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        }

        @Override
        public int getItemCount() {
            return LAYOUTS.length;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            int layoutId = LAYOUTS[position];
            int drawableId = DRAWABLES[position];

            DemoImageFragment fragment = new DemoImageFragment();

            // Passing the ids as arguments, not through a constructor, lets the framework recreate
            // the page fragment with the same values after a configuration change.
            Bundle args = new Bundle();
            args.putInt("layout_id", layoutId);
            args.putInt("drawable_id", drawableId);
            fragment.setArguments(args);

            return fragment;
        }
    }
}
