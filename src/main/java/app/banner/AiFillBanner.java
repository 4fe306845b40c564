/*
 * Stacks the before picture, the hidden after picture and a prompt box at the top, then the title
 * from addTitle. TypingBanner types the prompt at 75 ms per character and calls onTyped, which
 * posts showAfter 500 ms later. showAfter fades the after picture in over one second and posts
 * startAgain 3000 ms later. reset cancels a pending showAfter and hides the after picture again,
 * so start can begin a round from any point.
 */
package app.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import v89.talrovan.magiceraser.R;

/**
 * Home tile of AI fill. Over the picture before, a prompt is typed one character every charDelay
 * ms; then the picture after fades in, and after a pause it all starts again.
 */
public class AiFillBanner extends TypingBanner {

    public final ImageView beforeView;
    public final ImageView afterView;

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

    public AiFillBanner(Context context) {
        // 75 ms per typed character.
        super(context, 75);

        beforeView = new ImageView(context);
        beforeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        beforeView.setImageResource(R.drawable.img_remove_object_before);
        // The order of the addView calls sets the drawing order: before, then after over it, then
        // the prompt, then the title.
        addView(beforeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        afterView = new ImageView(context);
        afterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        afterView.setImageResource(R.drawable.img_remove_object_after);
        afterView.setVisibility(View.INVISIBLE);
        addView(afterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        promptView.setBackground(promptBox());
        promptView.setPadding(padding, padding, padding, padding);
        LayoutParams promptParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        promptParams.setMargins(padding, padding, padding, padding);
        addView(promptView, promptParams);

        addTitle();
    }

    @Override
    public void onTyped() {
        // Leaves the full prompt on show for half a second before the after picture appears.
        postDelayed(showAfter, 500);
    }

    @Override
    public void reset() {
        removeCallbacks(showAfter);
        afterView.clearAnimation();
        afterView.setVisibility(View.INVISIBLE);
    }
}
