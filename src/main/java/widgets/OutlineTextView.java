/*
 * Extends the compat TextView so that its text is drawn in two onDraw passes over the same Paint:
 * first stroked in the outline colour, then filled in the text colour. The setters store a value
 * and ask for a redraw. The drawingOutline flag suppresses the redraws that the colour changes
 * inside onDraw would otherwise request.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text is drawn with an outline: the text is drawn once stroked in the outline
 * colour and width, then filled in the text colour over it. A width of 0 draws no outline.
 */
public class OutlineTextView extends AppCompatTextView {

    public int outlineColor = Color.BLACK;
    /**
     * Defaults to 0, which onDraw takes as no outline; negative widths are treated the same way.
     */
    public float outlineWidth;
    // While set, the colour swaps made in onDraw do not ask for another draw.
    public boolean drawingOutline;

    public OutlineTextView(Context context) {
        super(context);
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(int color) {
        outlineColor = color;
        invalidate();
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public void setOutlineWidth(float width) {
        outlineWidth = width;
        invalidate();
    }

    /**
     * setTextColor inside onDraw calls invalidate; without this guard, each draw would schedule
     * the next one without end.
     */
    @Override
    public void invalidate() {
        if (!drawingOutline) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (outlineWidth <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Saved before the outline colour replaces it, so the fill pass can restore the caller's
        // colour.
        int textColor = getCurrentTextColor();
        Paint paint = getPaint();
        drawingOutline = true;
        paint.setStyle(Paint.Style.STROKE);
        // Round joins keep the stroked outline from showing sharp spikes at glyph corners.
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(outlineWidth);
        setTextColor(outlineColor);
        super.onDraw(canvas);
        // The fill pass runs last so the text sits on top of the stroke, which leaves only the
        // stroke's outer half visible.
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColor);
        super.onDraw(canvas);
        // Cleared only after both passes, so invalidate works again for the setters.
        drawingOutline = false;
    }
}
