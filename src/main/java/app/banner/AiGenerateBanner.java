/*
 * Stacks a hidden result picture under a centered prompt box that holds the prompt text and a
 * hidden spinner, with the title on top. Typing runs at 50 ms per character. onTyped shows the
 * spinner and posts showResult one second later. showResult is built with this banner and restart,
 * and restart posts startAgain 3000 ms later. reset undoes every visible step, so start can begin
 * a round from any state.
 */
package app.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.runnables.DispatchRunnable;

import v89.talrovan.magiceraser.R;

/**
 * Home tile of AI generate. A prompt is typed into a box one character every charDelay ms, a
 * loading spinner turns, the generated picture fades in (DispatchRunnable 11), the box fades out
 * (ActionRunnable 10), and after a pause it all starts again.
 */
public class AiGenerateBanner extends TypingBanner {


    public final ImageView resultView;
    // The prompt box, with the typed text and the loading spinner.
    public final LinearLayout overlayView;
    public final ProgressBar loadingView;

    /**
     * Handed to showResult. When run, it waits 3000 ms and then starts the typing again.
     */
    public final Runnable restart = new Runnable() {
        @Override
        public void run() {
            postDelayed(startAgain, 3000);
        }
    };

    public final Runnable showResult = new DispatchRunnable(11, this, restart);

    public AiGenerateBanner(Context context) {
        super(context, 50);
        // Converts the 24 dp spinner size to pixels. For example, at density 2.0 the spinner is 48
        // px.
        float density = getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.LTGRAY);

        resultView = new ImageView(context);
        resultView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        resultView.setImageResource(R.drawable.img_ai_generate_banner);
        resultView.setVisibility(View.INVISIBLE);
        addView(resultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        overlayView = new LinearLayout(context);
        overlayView.setOrientation(LinearLayout.VERTICAL);
        overlayView.setGravity(Gravity.CENTER_HORIZONTAL);
        overlayView.setBackground(promptBox());
        overlayView.setPadding(padding, padding, padding, padding);
        overlayView.addView(promptView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        overlayView.addView(loadingView, new LinearLayout.LayoutParams(Math.round(24 * density), Math.round(24 * density)));
        LayoutParams overlayParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        overlayParams.setMargins(padding, padding, padding, padding);
        addView(overlayView, overlayParams);

        addTitle();
    }

    @Override
    public void onTyped() {
        loadingView.setVisibility(View.VISIBLE);
        postDelayed(showResult, 1000);
    }

    @Override
    public void reset() {
        // Only showResult is removed here, because start itself removes typeNext and startAgain.
        removeCallbacks(showResult);
        loadingView.setVisibility(View.GONE);
        resultView.clearAnimation();
        resultView.setVisibility(View.INVISIBLE);
        overlayView.clearAnimation();
        // The previous round may have faded the box out, so its animation is dropped and it is
        // shown again.
        overlayView.setVisibility(View.VISIBLE);
    }
}
