/*
 * Draws a text label under an icon button's image. The constructor reserves a strip at the bottom
 * through padding, onMeasure makes room for the word's width, and onDraw paints a rounded plate
 * with the word on it into that strip. The word is read from the content description at every
 * measure and draw, so a changed description shows its new width only at the next measure.
 */
package com.talrovan.magiceraser.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import v89.talrovan.magiceraser.R;

/**
 * An icon button whose placeholder shape says nothing by itself: it writes its content
 * description, a short word, under the shape, on a light plate that keeps the word readable over a
 * picture. It is an ImageButton, and so an ImageView: the code's casts, listeners, tints, alpha and
 * visibility act on the shape and the word alike. The word takes room at the bottom (padding) and
 * widens a view whose width is not fixed.
 */
public class WordButton extends ImageButton {

    public final TextPaint wordPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint platePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float dp;

    public WordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        wordPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        wordPaint.setColor(ContextCompat.getColor(context, R.color.text_icon));
        wordPaint.setTextAlign(Paint.Align.CENTER);
        platePaint.setColor(0xE6FFFFFF);
        Paint.FontMetrics metrics = wordPaint.getFontMetrics();
        // One line of text plus 2dp, rounded up so the strip is never shorter than the text.
        int wordHeight = (int) Math.ceil(metrics.descent - metrics.ascent + 2 * dp);
        // Added to any padding from the layout attributes, so the image is laid out above the
        // strip.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + wordHeight);
    }

    public String word() {
        return getContentDescription() == null ? "" : getContentDescription().toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Allows 6dp of margin on each side: a word measuring 40 pixels at density 2 needs 64
        // pixels.
        int width = (int) Math.ceil(wordPaint.measureText(word()) + 12 * dp);
        if (width > getMeasuredWidth()) {
            // resolveSize keeps an exact width as given and caps the requested width at an at-most
            // limit, so only a free width grows.
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String word = word();
        if (word.isEmpty()) {
            return;
        }
        Paint.FontMetrics metrics = wordPaint.getFontMetrics();
        float x = getWidth() / 2f;
        float half = wordPaint.measureText(word) / 2 + 3 * dp;
        // The plate ends 1dp above the bottom edge and the baseline sits one descent above that,
        // so descenders stay on the plate.
        float bottom = getHeight() - dp;
        float baseline = bottom - metrics.descent;
        // The plate runs from the top of the tallest glyphs down to bottom, and is 3dp wider than
        // the text on each side.
        canvas.drawRoundRect(x - half, baseline + metrics.ascent, x + half, bottom, 3 * dp, 3 * dp, platePaint);
        canvas.drawText(word, x, baseline, wordPaint);
    }
}
