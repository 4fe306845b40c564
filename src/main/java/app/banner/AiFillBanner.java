package app.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import v89.talrovan.magiceraser.R;

/**
 * Home tile of AI fill. Over the picture before, a prompt is typed one character every charDelay
 * ms; then the picture after fades in, and after a pause it all starts again.
 */
public class AiFillBanner extends FrameLayout {

    public String text = "";
    public long charDelay = 75;
    public int typedLength;

    public final ImageView beforeView;
    public final ImageView afterView;
    public final TextView promptView;
    public final TextView titleView;

    public final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            typedLength++;
            promptView.setText(text.substring(0, Math.min(typedLength, text.length())));
            if (typedLength < text.length()) {
                postDelayed(this, charDelay);
            } else {
                postDelayed(showAfter, 500);
            }
        }
    };

    public final Runnable showAfter = new Runnable() {
        @Override
        public void run() {
            afterView.setVisibility(View.VISIBLE);
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(1000);
            afterView.startAnimation(fadeIn);
            postDelayed(startAgain, 3000);
        }
    };

    public final Runnable startAgain = new Runnable() {
        @Override
        public void run() {
            start();
        }
    };

    public AiFillBanner(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int padding = Math.round(8 * density);

        beforeView = new ImageView(context);
        beforeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        beforeView.setImageResource(R.drawable.img_remove_object_before);
        addView(beforeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        afterView = new ImageView(context);
        afterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        afterView.setImageResource(R.drawable.img_remove_object_after);
        afterView.setVisibility(View.INVISIBLE);
        addView(afterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        promptView = new TextView(context);
        promptView.setTextColor(Color.DKGRAY);
        promptView.setTextSize(12);
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setCornerRadius(padding);
        promptView.setBackground(box);
        promptView.setPadding(padding, padding, padding, padding);
        LayoutParams promptParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        promptParams.setMargins(padding, padding, padding, padding);
        addView(promptView, promptParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setShadowLayer(4 * density, 0, 0, Color.BLACK);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    /**
     * Starts typing the prompt from the beginning.
     */
    public void start() {
        removeCallbacks(typeNext);
        removeCallbacks(showAfter);
        removeCallbacks(startAgain);
        typedLength = 0;
        promptView.setText("");
        afterView.clearAnimation();
        afterView.setVisibility(View.INVISIBLE);
        postDelayed(typeNext, charDelay);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * Square tiles.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
    }
}
