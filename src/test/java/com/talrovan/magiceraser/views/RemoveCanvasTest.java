/*
 * Tests RemoveCanvas's touch tools by dispatching synthetic MotionEvents in view coordinates and
 * reading the mask bitmap in picture coordinates. The lasso test marks a closed square, then
 * erases a band across it with DESELECT. The detect test checks that a tap reaches
 * OnDetectListener halved and leaves the mask empty. Each test gets a new canvas from setUp.
 */
package com.talrovan.magiceraser.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Touches dispatched to the canvas: a 200x200 picture in a 400x400 view, so a view point is twice
 * the picture point.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveCanvasTest {

    private RemoveCanvas canvas;

    @Before
    public void setUp() {
        canvas = new RemoveCanvas(RuntimeEnvironment.getApplication(), null);
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        // The canvas is measured and laid out at 400x400 before the bitmap is set, so the picture
        // is placed in a view whose size is already known.
        canvas.measure(spec, spec);
        canvas.layout(0, 0, 400, 400);
        canvas.setImageBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        canvas.setBrushSize(50);
    }

    private void touch(int action, float x, float y) {
        // The event is at (x, y) with meta state 0. It is recycled after dispatch, so nothing may
        // keep it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        canvas.dispatchTouchEvent(event);
        event.recycle();
    }

    private int maskAlpha(int x, int y) {
        // The mask is indexed in picture coordinates, so view point (200, 200) is mask pixel (100,
        // 100).
        return Color.alpha(canvas.getMaskBitmap().getPixel(x, y));
    }

    @Test
    public void lassoFillsTheClosedAreaAndDeselectErases() {
        canvas.setMode(RemoveCanvas.Tool.LASSO);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 300, 100);
        touch(MotionEvent.ACTION_MOVE, 300, 300);
        // View points (100,100), (300,100), (300,300), (100,300) are picture points (50,50) to
        // (150,150). Lifting at the fourth corner closes a 100x100 square.
        touch(MotionEvent.ACTION_UP, 100, 300);

        // Picture point (100, 100) lies inside the square and is marked; (20, 20) lies outside it.
        assertTrue(maskAlpha(100, 100) > 0);
        assertEquals(0, maskAlpha(20, 20));

        canvas.setMode(RemoveCanvas.Tool.DESELECT);
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 300, 200);
        // The erase stroke runs along view y 200, picture y 100, from x 50 to 150, with brush size
        // 50.
        touch(MotionEvent.ACTION_UP, 300, 200);

        assertEquals(0, maskAlpha(100, 100));
        // (100, 100) sits on the stroke and is cleared, while (100, 140), 40 picture pixels below
        // it, is still marked.
        assertTrue(maskAlpha(100, 140) > 0);
    }

    @Test
    public void detectReportsTheTapInPictureCoordinates() {
        // An array lets the anonymous listener write the result into a variable that must stay
        // effectively final; -1 shows whether it ran.
        final int[] point = {-1, -1};
        canvas.setOnDetectListener(new RemoveCanvas.OnDetectListener() {
            @Override
            public void onDetect(int x, int y) {
                point[0] = x;
                point[1] = y;
            }
        });
        canvas.setMode(RemoveCanvas.Tool.DETECT);

        touch(MotionEvent.ACTION_DOWN, 200, 100);
        // The tap at view (200, 100) must arrive as picture (100, 50), half of each coordinate.
        touch(MotionEvent.ACTION_UP, 200, 100);

        assertArrayEquals(new int[]{100, 50}, point);
        assertTrue(canvas.isMaskEmpty());
    }
}
