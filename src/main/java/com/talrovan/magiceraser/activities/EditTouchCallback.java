package com.talrovan.magiceraser.activities;

import android.view.View;

import gesture.GestureCallback;

import models.ChoiceItem;

/**
 * Gesture end handler bound to one item and its view. It records each finished move, scale or
 * rotation in history.
 */
public final class EditTouchCallback implements GestureCallback {
    public final EditActivity activity;

    public final View view;
    public final ChoiceItem item;

    public EditTouchCallback(View view, EditActivity activity, ChoiceItem item) {
        this.activity = activity;
        this.view = view;
        this.item = item;
    }

    @Override
    public final void onGestureEnd() {
        // pushHistory runs after the item is updated, so the entry holds the geometry the gesture
        // ended with, as every other entry holds the state after its action.
        if (this.activity.editState == 8) {
            item.x = this.view.getX();
            item.y = this.view.getY();
            item.pivotX = this.view.getPivotX();
            item.pivotY = this.view.getPivotY();
            item.rotation = this.view.getRotation();
            item.scale = this.view.getScaleX();
            item.width = this.view.getWidth();
            item.height = this.view.getHeight();
            this.activity.pushHistory(2);
        }
    }

}
