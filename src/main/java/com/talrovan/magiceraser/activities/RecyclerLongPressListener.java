/*
 * Gesture callbacks for a RecyclerView. A long press is mapped to the child view under the finger,
 * and single taps are reported as handled.
 */
package com.talrovan.magiceraser.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLongPressListener extends GestureDetector.SimpleOnGestureListener {

    public final RecyclerView recyclerView;
    public final GalleryActivity.ItemClickCallback listener;

    public RecyclerLongPressListener(RecyclerView recyclerView,
                                     GalleryActivity.ItemClickCallback listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Returning true makes GestureDetector.onTouchEvent report the tap-up as consumed.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        View view = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (view != null && listener != null) {
            recyclerView.getChildAdapterPosition(view);
        }
    }
}
