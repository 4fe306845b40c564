/*
 * Drives the rating dialog's intro animation, called on each frame of an int animator. Each frame
 * posts a star-painting DialogTaskRunnable to the given handler. When the value hits 5, it pulses
 * the fifth star and schedules a UiDispatch with code 29 on the main looper.
 */
package app.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public final class RatingAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final RatingDialog dialog;
    public final Handler handler;
    public final ImageView[] stars;

    public RatingAnimationListener(RatingDialog ratingDialog, Handler handler, ImageView[] imageViewArr) {
        this.dialog = ratingDialog;
        this.handler = handler;
        this.stars = imageViewArr;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        RatingDialog ratingDialog = this.dialog;
        ImageView[] imageViewArr = this.stars;
        // Under the 0-to-6 animator over 1500 ms, a frame at 750 ms has the value 3, so three
        // stars are lit.
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        handler.post(new DialogTaskRunnable(intValue, ratingDialog, imageViewArr));
        if (intValue == 5) {
            ImageView imageView = imageViewArr[4];
            ObjectAnimator scaleXAnimator =
                    ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 1.5f, 1.0f);
            ObjectAnimator scaleYAnimator =
                    ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 1.5f, 1.0f);
            // Each scale runs 1 to 1.5 to 1 in 500 ms and repeats once, so the pulse lasts about
            // 1000 ms.
            scaleXAnimator.setRepeatCount(1);
            scaleYAnimator.setRepeatCount(1);
            scaleXAnimator.setDuration(500L);
            scaleYAnimator.setDuration(500L);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
            // The 1500 ms delay starts once the value reaches 5, not when the pulse ends.
            new Handler(Looper.getMainLooper()).postDelayed(new app.runnables.UiDispatch(ratingDialog, 29), 1500L);
        }
    }
}
