/*
 * Checks that a two-finger pinch on BGEditCanvas scales and moves the cut-out view and records an
 * undo step. setUp lays the canvas out, sets an empty 200x200 background and lays out again before
 * reading displayScale, then places a 50x50 cut-out and saves the starting state. The touch helper
 * builds one MotionEvent with any number of finger pointers from x, y pairs and dispatches it to
 * the canvas.
 */
package com.talrovan.magiceraser.views.editbackground;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Touches dispatched to the background editor's canvas: a 200x200 picture in a 400x600 view is
 * shown twice its size in a frame at y 100, with a 50x50 cut-out placed at picture point (20, 20).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BGEditCanvasTest {

    private BGEditCanvas canvas;

    @Before
    public void setUp() {
        canvas = new BGEditCanvas(RuntimeEnvironment.getApplication(), null);
        layout();
        canvas.setEmptyBackgroundImage(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        // A second layout pass after the background is set, before displayScale is used to size
        // and place the cut-out.
        layout();
        // As BGEditActivity.placeCutout does it.
        canvas.cutoutBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        canvas.cutoutView.setImageBitmap(canvas.cutoutBitmap);
        // At a displayScale of 2 the cut-out view is 100x100 pixels for the 50x50 bitmap.
        canvas.cutoutView.setLayoutParams(new RelativeLayout.LayoutParams(
                Math.round(50 * canvas.displayScale), Math.round(50 * canvas.displayScale)));
        // The pivot is the top-left corner, so getX and getY keep naming that corner after
        // scaling.
        canvas.cutoutView.setPivotX(0);
        canvas.cutoutView.setPivotY(0);
        canvas.cutoutView.setX(20 * canvas.displayScale);
        canvas.cutoutView.setY(20 * canvas.displayScale);
        canvas.cutoutView.setOnTouchListener(new CutoutTouchListener(canvas));
        // This saved state is one of the two undo entries checked after the pinch.
        canvas.saveState();
        layout();
    }

    private void layout() {
        canvas.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, 400, 600);
    }

    private void touch(int action, float... xy) {
        // The values are x, y pairs, so a count of 2 needs four floats; pointer i gets id i.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pointer count and coordinates come from the arrays; meta state, buttons, device, edge
        // flags, source and flags are 0, and both precisions are 1.
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        canvas.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pinchScalesTheCutoutAroundTheFingers() {
        touch(MotionEvent.ACTION_DOWN, 60, 190);
        // The pointer index is shifted into the action, so this ACTION_POINTER_DOWN is the second
        // finger, index 1.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 190, 100, 190);
        touch(MotionEvent.ACTION_MOVE, 50, 190, 110, 190);
        touch(MotionEvent.ACTION_MOVE, 40, 190, 120, 190);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 190, 120, 190);
        touch(MotionEvent.ACTION_UP, 40, 190);

        // The span went from 40 to 80, and the point between the fingers stayed under them.
        assertEquals(2.0f, canvas.cutoutView.getScaleX(), 0.01f);
        // The cut-out starts at frame point (40, 40), and the fingers' midpoint is view (80, 190),
        // which is frame (80, 90) since the frame starts at y 100. Doubling around it gives x = 80
        // - 2·(80 - 40) = 0 and y = 90 - 2·(90 - 40) = -10.
        assertEquals(0.0f, canvas.cutoutView.getX(), 0.05f);
        assertEquals(-10.0f, canvas.cutoutView.getY(), 0.05f);
        assertEquals(2, canvas.history.undoStack.size());
    }
}
