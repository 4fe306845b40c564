/*
 * Builds a fixed-height strip holding a horizontally scrolling row of sticks, one for each integer
 * from the seek bar's minimum to its maximum, with a SeekBarIndicator laid over it. While the user
 * scrolls, onScrollChanged turns the horizontal offset into a stick index and passes the resulting
 * value back through seekBar.updateValue. scrollToCurrent moves the other way, scrolling to the
 * offset the seek bar computes for its value. dispatchDraw draws the children into an offscreen
 * layer, then fades both edges and, for every style other than 1, erases a notch shape around the
 * indicator.
 */
package com.android.faisalkhan.seekbar.bidirectionalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import views.SeekBarIndicator;
import views.SeekBarStick;

public final class BiDirectionalSeekBarLayout extends RelativeLayout implements ObservableScrollView.OnScrollListener, ObservableScrollView.OnScrollStopListener, ObservableScrollView.OnScrollStartListener {

    public final BiDirectionalSeekBar seekBar;
    public final LinearLayout stickContainer;
    public ObservableScrollView scrollView;
    public RelativeLayout stickWrapper;
    /**
     * Both edge paints use DST_IN with a gradient shader, so they scale the alpha of what is
     * already in the layer rather than adding colour.
     */
    public final Paint paintLeft = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint paintRight = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen areas covered by the left and right fades, recomputed on every draw.
     */
    public final Rect clipRectLeft = new Rect();
    public final Rect clipRectRight = new Rect();
    /**
     * Erases pixels in the notch shapes; configurePaints sets its mode from the seek bar style.
     */
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rectangles and pie slices cleared to form the notch; they are emptied when style is 1.
     */
    public final RectF rectLeft = new RectF();
    public final RectF rectRight = new RectF();
    public final RectF roundLeft = new RectF();
    public final RectF roundRight = new RectF();
    /**
     * Raw pixel height: 60 for style 1, otherwise 80.
     */
    public int layoutHeight;
    public SeekBarIndicator indicator;
    // Width of the faded area at each edge.
    public int fadeWidth;
    // Horizontal center used to cut out the indicator notch.
    public int centerX;
    // True while the user drives the scroll; only then do scroll changes update the value.
    public boolean isScrolling;

    /**
     * The view tree is layout, then scrollView, then stickWrapper, then stickContainer, then the
     * sticks. The indicator is added after scrollView, so it is drawn above the sticks.
     */
    public BiDirectionalSeekBarLayout(BiDirectionalSeekBar seekBar, Context context) {
        super(context);
        this.seekBar = seekBar;
        this.stickContainer = new LinearLayout(context);
        this.layoutHeight = seekBar.style == 1 ? 60 : 80;
        // Reads seekBar.style, so the seek bar must already be assigned.
        this.configurePaints();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.layoutHeight);
        params.addRule(CENTER_HORIZONTAL, TRUE);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        this.setLayoutParams(params);
        this.scrollView = new ObservableScrollView(seekBar);
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_HORIZONTAL, TRUE);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        this.scrollView.setLayoutParams(params);
        // Turns off overscroll, so the scroll offset stays between zero and the scrollable width.
        this.scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        this.scrollView.setHorizontalScrollBarEnabled(false);
        this.scrollView.setOnScrollListener(this);
        this.scrollView.setOnScrollStopListener(this);
        this.scrollView.setOnScrollStartListener(this);
        this.stickWrapper = new RelativeLayout(this.getContext());
        this.stickWrapper.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, this.layoutHeight));
        this.stickContainer.setOrientation(LinearLayout.HORIZONTAL);
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT, TRUE);
        this.stickContainer.setLayoutParams(params);
        this.stickContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        this.stickContainer.setClipToPadding(false);
        this.addSticks();
        this.stickWrapper.addView(this.stickContainer);
        this.scrollView.addView(this.stickWrapper);
        this.addView(this.scrollView);
        this.indicator = new SeekBarIndicator(seekBar, this.getContext());
        this.addView(this.indicator);
    }

    /**
     * Passes 0 for y because only horizontal scrolling is used. When isScrolling is false,
     * onScrollChanged ignores the scroll this causes, so the seek bar value is not recalculated
     * from it.
     */
    public final void scrollToCurrent(boolean smooth) {
        if (smooth) {
            int offset = this.seekBar.computeScrollOffset();
            this.scrollView.smoothScrollTo(offset, 0);
        } else {
            this.scrollView.scrollTo(this.seekBar.computeScrollOffset(), 0);
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        int[] leftColors = new int[]{Color.TRANSPARENT, Color.BLACK};
        int[] rightColors = new int[]{Color.BLACK, Color.TRANSPARENT};
        // Content width excludes padding. The fade is capped at that width so the two gradients
        // never reach past the content.
        int contentWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int fade = Math.min(this.fadeWidth, contentWidth);
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int leftFadeEnd = paddingLeft + fade;
        int bottom = this.getHeight() - this.getPaddingBottom();
        this.clipRectLeft.set(paddingLeft, paddingTop, leftFadeEnd, bottom);
        this.paintLeft.setShader(new LinearGradient((float) paddingLeft, (float) paddingTop, (float) leftFadeEnd, (float) paddingTop, leftColors, null, Shader.TileMode.CLAMP));
        // The right fade ends at the inner right edge, paddingLeft + contentWidth. For example,
        // with padding 0, content 600 and fade 100, it runs from 500 to 600.
        int rightFadeStart = this.getPaddingLeft() + contentWidth - fade;
        int rightFadeEnd = fade + rightFadeStart;
        this.clipRectRight.set(rightFadeStart, paddingTop, rightFadeEnd, bottom);
        this.paintRight.setShader(new LinearGradient((float) rightFadeStart, (float) paddingTop, (float) rightFadeEnd, (float) paddingTop, rightColors, null, Shader.TileMode.CLAMP));
        if (this.seekBar.style != 1) {
            // Areas cleared around the indicator to form the notch
            int offset = this.centerX - this.fadeWidth;
            int halfIndicator = this.indicator.indicatorWidth >> 1;
            this.rectLeft.set((float) paddingLeft, (float) paddingTop, (float) leftFadeEnd, 50);
            RectF arcRect = this.roundLeft;
            // Works out to 2 × fadeWidth − centerX. With fadeWidth 100, centerX 300 and
            // indicatorWidth 40, the left slice runs from −100 to 280 and the right slice starts
            // at 320.
            float arcLeft = (float) (this.fadeWidth - offset);
            float arcTop = (float) (paddingTop - 50);
            arcRect.set(arcLeft, arcTop, (float) (this.centerX - halfIndicator), 50);
            this.rectRight.set((float) rightFadeStart, (float) paddingTop, (float) rightFadeEnd, 50);
            this.roundRight.set((float) (this.centerX + halfIndicator), arcTop, (float) (rightFadeStart + offset), 50);
        } else {
            this.rectLeft.setEmpty();
            this.rectRight.setEmpty();
            this.roundLeft.setEmpty();
            this.roundRight.setEmpty();
        }

        // The offscreen layer keeps DST_IN and CLEAR acting only on this view's own pixels.
        // Without it, they would also affect whatever was drawn beneath the view.
        int saveCount = canvas.saveLayer(0.0F, 0.0F, this.getWidth(), this.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // Drawn after the children, so the gradients mask the sticks and indicator already in the
        // layer.
        canvas.drawRect(this.clipRectLeft, this.paintLeft);
        canvas.drawRect(this.clipRectRight, this.paintRight);
        if (this.seekBar.style != 1) {
            // Clears a top band over each fade area, plus a pie slice on each side of the
            // indicator, leaving a gap of indicatorWidth around centerX.
            canvas.drawRect(this.rectLeft, this.clearPaint);
            canvas.drawArc(this.roundLeft, 0.0F, 90.0F, true, this.clearPaint);
            canvas.drawRect(this.rectRight, this.clearPaint);
            canvas.drawArc(this.roundRight, 90.0F, 180.0F, true, this.clearPaint);
        }

        // Composites the faded, notched layer back onto the canvas.
        canvas.restoreToCount(saveCount);
    }

    /**
     * Called once from the constructor, so the paint modes follow the style at that time.
     */
    public final void configurePaints() {
        this.paintLeft.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.paintRight.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        if (this.seekBar.style == 1) {
            this.clearPaint.setXfermode(null);
        } else {
            this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.clearPaint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Adds max − min + 1 sticks because the loop bound is inclusive. For example, min −10 and max
     * 10 give 21 sticks.
     */
    public final void addSticks() {
        // Clearing first lets this run again without doubling the sticks.
        this.stickContainer.removeAllViews();
        int range = this.seekBar.getMaxValue() - this.seekBar.getMinValue();

        for (int i = 0; i <= range; ++i) {
            SeekBarStick stick = new SeekBarStick(this.seekBar, this, this.getContext(), this.seekBar.getMinValue() + i);
            this.stickContainer.addView(stick);
        }

    }

    public final HorizontalScrollView getScrollView() {
        return this.scrollView;
    }

    public final LinearLayout getStickContainer() {
        return this.stickContainer;
    }

    /**
     * Scroll events are ignored unless isScrolling is set.
     */
    @Override
    public final void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (!this.isScrolling) {
            return;
        }
        BiDirectionalSeekBar seekBar = this.seekBar;
        int maxValue = seekBar.maxValue;
        int minValue = seekBar.minValue;
        int currentValue = this.seekBar.value;
        int containerWidth = this.stickContainer.getWidth();
        int paddingLeft = this.stickContainer.getPaddingLeft();
        // Assumes every stick has the same width. For example, an inner width of 420 with 21
        // sticks gives a stick width of 20.
        int stickWidth = (containerWidth - (paddingLeft + this.stickContainer.getPaddingRight())) / this.stickContainer.getChildCount();
        // Integer division picks the stick under the offset. For example, scrollX 205 with stick
        // width 20 gives index 10, which becomes value 0 when min is −10.
        int newValue = scrollX / stickWidth;
        // Indices past the last stick map to maxValue. Otherwise, with minValue -10, index 15 gives
        // value 5.
        if (newValue > maxValue - minValue) {
            newValue = maxValue;
        } else {
            newValue += minValue;
        }

        // A negative index would give a value below minValue, so the value is clamped up to it.
        int clampedValue = newValue;
        if (newValue < minValue) {
            clampedValue = minValue;
        }

        // Skips the update when the stick under the offset is unchanged, so updateValue runs only
        // when the value actually changes.
        if (clampedValue == currentValue) return;
        this.seekBar.updateValue(clampedValue, false, this.isScrolling);
    }
}
