/*
 * Home tile that compares two pictures. afterImage fills the tile, beforeImage sits over it, and a
 * 2 dp white divider marks the split, with the title at the bottom left and an optional HOT badge
 * at the top right. onSizeChanged builds a ValueAnimator that moves the split from 20% to 80% of
 * the width and back, repeating forever. Its updates go to an AnimationUpdateListener built with
 * this banner. The animator runs only while the tile is attached: onSizeChanged or
 * onAttachedToWindow starts it, and onDetachedFromWindow cancels it.
 */
package app.banner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.textedit.AnimationUpdateListener;

/**
 * Home feature tile: the after picture with the before picture over it, clipped at a divider that
 * sweeps across and back, and the feature's title. A hot tile shows a badge.
 */
public class ComparisonBanner extends FrameLayout {

    public final ImageView afterImage;
    public final ImageView beforeImage;
    public final View dividerView;
    public final TextView titleView;
    public final TextView hotView;
    /**
     * Null until the first size change, and replaced on each later one.
     */
    public ValueAnimator sweepAnimator;

    public ComparisonBanner(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        afterImage = new ImageView(context);
        afterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(afterImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        beforeImage = new ImageView(context);
        beforeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(beforeImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dividerView = new View(context);
        dividerView.setBackgroundColor(Color.WHITE);
        // Fixed width of 2 dp in pixels, for example 6 px at density 3.
        addView(dividerView, new LayoutParams(Math.round(2 * density), LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setShadowLayer(4 * density, 0, 0, Color.BLACK);
        // 8 dp in pixels, shared by the title padding and the badge margins. The badge padding
        // uses half of it across and a quarter of it down, for example 12 and 6 px when this is
        // 24.
        int padding = Math.round(8 * density);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        hotView = new TextView(context);
        hotView.setText("HOT");
        hotView.setTextColor(Color.WHITE);
        hotView.setTextSize(10);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(8 * density);
        hotView.setBackground(badge);
        hotView.setPadding(padding / 2, padding / 4, padding / 2, padding / 4);
        hotView.setVisibility(View.GONE);
        LayoutParams hotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        hotParams.setMargins(padding, padding, padding, padding);
        addView(hotView, hotParams);
    }

    public void setBeforeImage(int resId) {
        beforeImage.setImageResource(resId);
    }

    public void setAfterImage(int resId) {
        afterImage.setImageResource(resId);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setHot(boolean hot) {
        hotView.setVisibility(hot ? View.VISIBLE : View.GONE);
    }

    /**
     * Square tiles.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly the width spec's size, so a tile 300 px wide is 300 px
        // tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
    }

    /**
     * The sweep runs over the width, so it starts again when the width changes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sweepAnimator != null) {
            // Cancelled first so two animators never drive the divider at the same time.
            sweepAnimator.cancel();
        }
        // Example: at w = 500 the divider sweeps from 100 to 400 px, taking 2000 ms each way.
        sweepAnimator = ValueAnimator.ofFloat(w * 0.2f, w * 0.8f);
        sweepAnimator.setDuration(2000);
        sweepAnimator.setRepeatMode(ValueAnimator.REVERSE);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addUpdateListener(new AnimationUpdateListener(this, 1));
        if (isAttachedToWindow()) {
            sweepAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach has cancelled it, isStarted is false and the sweep starts again. An
        // animator that is already running is left alone.
        if (sweepAnimator != null && !sweepAnimator.isStarted()) {
            sweepAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless repeat so a detached tile does not keep animating.
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
