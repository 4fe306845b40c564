/*
 * Reacts to a tap on one rating star by showing that star's RatingItem icon, texts and button
 * label. It also pulses the icon, sets selectedRating and repaints the stars up to the tapped one.
 * Taps are ignored while the dialog's intro animation runs.
 */
package app.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import v89.talrovan.magiceraser.R;

public final class StarClickListener implements View.OnClickListener {
    public final RatingDialog dialog;
    public final int starIndex;
    public final ImageView[] stars;

    public StarClickListener(int starIndex, RatingDialog dialog, ImageView[] stars) {
        this.dialog = dialog;
        this.starIndex = starIndex;
        this.stars = stars;
    }

    @Override
    public void onClick(View view) {
        RatingDialog ratingDialog = dialog;
        int i = starIndex;
        ImageView[] imageViews = stars;
        // Skipping taps while animating keeps the intro animation's star painting from being
        // overwritten.
        if (!ratingDialog.animating) {
            ratingDialog.introView.setVisibility(View.GONE);
            ratingDialog.ratingTextLayout.setVisibility(View.VISIBLE);

            // items is indexed by star position, so index 4 shows ic_love and the Google Play
            // button text.
            ratingDialog.icon.setImageResource(ratingDialog.items.get(i).iconRes);
            ratingDialog.rateUsView.setText(ratingDialog.items.get(i).buttonTextRes);
            // The rate button is raised to full alpha once a star is chosen.
            ratingDialog.rateUsView.setAlpha(1f);

            ratingDialog.titleView.setText(ratingDialog.items.get(i).titleRes);
            ratingDialog.descView.setText(ratingDialog.items.get(i).descriptionRes);

            ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(ratingDialog.icon, "scaleX", 1.0f, 1.5f);
            ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(ratingDialog.icon, "scaleY", 1.0f, 1.5f);
            ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(ratingDialog.icon, "scaleX", 1.5f, 1.0f);
            ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(ratingDialog.icon, "scaleY", 1.5f, 1.0f);

            scaleXUp.setDuration(200);
            scaleYUp.setDuration(200);
            scaleXDown.setDuration(200);
            scaleYDown.setDuration(200);

            AnimatorSet animatorSet = new AnimatorSet();
            // The up pair plays together and the down pair starts after it, so the icon grows for
            // 200 ms then shrinks for 200 ms.
            animatorSet.play(scaleXUp).with(scaleYUp).before(scaleXDown);
            animatorSet.play(scaleXDown).with(scaleYDown);
            animatorSet.start();

            // Tapping the fourth star (i=3) sets the rating to 4, lights stars 0 to 3 and clears
            // star 4.
            ratingDialog.selectedRating = i + 1;
            int index = 0;
            while (index <= i) {
                imageViews[index].setImageDrawable(ratingDialog.getContext().getDrawable(R.drawable.ic_star_active));
                index++;
            }
            for (int i2 = i + 1; i2 < imageViews.length; i2++) {
                imageViews[i2].setImageDrawable(ratingDialog.getContext().getDrawable(R.drawable.ic_star));
            }
        }
    }
}
