package app.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.runnables.DispatchRunnable;

import v89.talrovan.magiceraser.R;

/**
 * Home tile of AI generate. A prompt is typed into a box one character every charDelay ms, a
 * loading spinner turns, the generated picture fades in (DispatchRunnable 11), the box fades out
 * (ActionRunnable 10), and after a pause it all starts again.
 */
public class AiGenerateBanner extends FrameLayout {

    public static final int DEFAULT_MODE = 0;

    public String text = "";
    public long charDelay = 50;
    public int typedLength;

    public final ImageView resultView;
    // The prompt box, with the typed text and the loading spinner.
    public final LinearLayout overlayView;
    public final TextView promptView;
    public final ProgressBar loadingView;
    public final TextView titleView;

    public final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            typedLength++;
            promptView.setText(text.substring(0, Math.min(typedLength, text.length())));
            if (typedLength < text.length()) {
                postDelayed(this, charDelay);
            } else {
                loadingView.setVisibility(View.VISIBLE);
                postDelayed(showResult, 1000);
            }
        }
    };

    public final Runnable restart = new Runnable() {
        @Override
        public void run() {
            postDelayed(startAgain, 3000);
        }
    };

    public final Runnable startAgain = new Runnable() {
        @Override
        public void run() {
            start();
        }
    };

    public final Runnable showResult = new DispatchRunnable(11, this, restart);

    public AiGenerateBanner(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int padding = Math.round(8 * density);
        setBackgroundColor(Color.LTGRAY);

        resultView = new ImageView(context);
        resultView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        resultView.setImageResource(R.drawable.img_ai_generate_banner);
        resultView.setVisibility(View.INVISIBLE);
        addView(resultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        overlayView = new LinearLayout(context);
        overlayView.setOrientation(LinearLayout.VERTICAL);
        overlayView.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setCornerRadius(padding);
        overlayView.setBackground(box);
        overlayView.setPadding(padding, padding, padding, padding);
        promptView = new TextView(context);
        promptView.setTextColor(Color.DKGRAY);
        promptView.setTextSize(12);
        overlayView.addView(promptView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        overlayView.addView(loadingView, new LinearLayout.LayoutParams(Math.round(24 * density), Math.round(24 * density)));
        LayoutParams overlayParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        overlayParams.setMargins(padding, padding, padding, padding);
        addView(overlayView, overlayParams);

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
        removeCallbacks(showResult);
        removeCallbacks(startAgain);
        typedLength = 0;
        promptView.setText("");
        loadingView.setVisibility(View.GONE);
        resultView.clearAnimation();
        resultView.setVisibility(View.INVISIBLE);
        overlayView.clearAnimation();
        overlayView.setVisibility(View.VISIBLE);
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
