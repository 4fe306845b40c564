// Stand-in for one of Android-SpinKit's sprite styles under the short name the code uses (not served): an arc
// that turns with the drawable's level.
package s5;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class i_2 extends r5.e_2 {

    private final RectF oval = new RectF();

    public i_2(int style) {
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float stroke = Math.min(bounds.width(), bounds.height()) / 8f;
        paint.setStrokeWidth(stroke);
        oval.set(bounds);
        oval.inset(stroke, stroke);
        canvas.drawArc(oval, getLevel() * 360f / 10000f, 270f, false, paint);
    }
}
