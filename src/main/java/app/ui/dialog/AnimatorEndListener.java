/*
 * Clears RatingDialog's animating flag when the intro animation ends, after which star clicks and
 * the rate button respond.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final RatingDialog dialog;

    public AnimatorEndListener(RatingDialog ratingDialog) {
        this.dialog = ratingDialog;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        dialog.animating = false;
    }
}
