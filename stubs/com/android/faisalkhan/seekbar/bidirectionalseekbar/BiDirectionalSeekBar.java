// Stand-in for the rest of the Bi-Directional SeekBar library (JitPack, not served) around the
// tree's BiDirectionalSeekBarLayout: a bar from -50 to +50 around 0. The user scrolls the sticks
// under the centre indicator; the value is shown above them and reported to the listener.
package com.android.faisalkhan.seekbar.bidirectionalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class BiDirectionalSeekBar extends RelativeLayout {

    // 1 is the linear style (shorter, no notch around the indicator).
    public int style = 1;
    public int minValue = -50;
    public int maxValue = 50;
    public int value;
    // Width of one stick, one value, in pixels.
    public final int stickWidth;
    public final BiDirectionalSeekBarLayout layout;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private a_2 listener;

    public BiDirectionalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        stickWidth = Math.max(1, Math.round(8 * density));
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF3D7BFF);
        setWillNotDraw(false);
        setPadding(0, Math.round(textPaint.getTextSize() * 1.6F), 0, 0);
        layout = new BiDirectionalSeekBarLayout(this, context);
        addView(layout);
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    // The scroll position that puts the current value's stick under the indicator.
    public int computeScrollOffset() {
        return (value - minValue) * stickWidth;
    }

    public void setProgress(int progress) {
        updateValue(progress, false, false);
    }

    public void setOnProgressChangeListener(a_2 listener) {
        this.listener = listener;
    }

    public void updateValue(int newValue, boolean smooth, boolean fromUser) {
        value = Math.max(minValue, Math.min(maxValue, newValue));
        if (!fromUser) {
            layout.scrollToCurrent(smooth);
        }
        LinearLayout sticks = layout.getStickContainer();
        for (int i = 0; i < sticks.getChildCount(); i++) {
            sticks.getChildAt(i).invalidate();
        }
        invalidate();
        if (fromUser && listener != null) {
            listener.e(value);
        }
    }

    // The centring the layout leaves to its seek bar: half a view of padding on each side of the
    // sticks, the centre of the notch and the width of the edge fades; then the current value's
    // stick is put under the indicator.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int side = Math.max(0, width / 2 - stickWidth / 2);
        LinearLayout sticks = layout.getStickContainer();
        if (sticks.getPaddingLeft() != side) {
            sticks.setPadding(side, 0, side, 0);
        }
        layout.centerX = width / 2;
        layout.fadeWidth = width / 4;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The value above the sticks, no more.
            int height = getPaddingTop() + layout.layoutHeight + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!layout.isScrolling) {
            layout.scrollToCurrent(false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(String.valueOf(value), getWidth() / 2F, textPaint.getTextSize() * 1.2F, textPaint);
    }

    // The progress listener. One caller names its method e, another onAdjustValue: each calls the
    // other, so an implementation overrides one of them.
    public interface a_2 {
        default void e(int value) {
            onAdjustValue(value);
        }

        default void onAdjustValue(int value) {
            e(value);
        }
    }
}
