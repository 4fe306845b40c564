package app.textedit;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the divider by the hand view. OnboardFragment attaches it only after the intro sweep ends.
 */
public final class SliderTouchListener implements View.OnTouchListener {
    public float startX;
    public final OnboardFragment owner;

    public SliderTouchListener(OnboardFragment onboardFragment) {
        this.owner = onboardFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        float width = this.owner.divider.getWidth();
        float width2 = this.owner.slider.getWidth();
        int action = motionEvent.getAction();
        boolean z = false;
        // Actions other than down and move return false and are not consumed.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE) {
                float rawX = motionEvent.getRawX() - this.owner.dragStartX;
                float f = this.startX + rawX;
                if (f < 0.0f) {
                    f = 0.0f;
                }
                // Keeps the divider inside the slider, e.g. a slider of 800 and a divider of 40
                // allow x from 0 to 760.
                float f2 = width2 - width;
                if (f > f2) {
                    f = f2;
                }
                this.owner.divider.setX(f);
                // The clip edge follows the divider's centre, not its left edge.
                this.owner.imageBefore.setClipBounds(new Rect(0, 0, (int) ((width / 2.0f) + f), this.owner.imageBefore.getHeight()));
                z = true;
            }
        } else {
            this.owner.dragStartX = motionEvent.getRawX();
            this.startX = this.owner.divider.getX();
            z = true;
        }
        return z;
    }
}
