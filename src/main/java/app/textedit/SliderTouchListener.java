/*
 * A touch listener that lets the user drag the onboarding divider, revealing the before image up
 * to the divider's center. On press it stores the finger's raw x in the owner's dragStartX and the
 * divider's current x in startX. Each move then shifts the divider by the distance the finger has
 * travelled, kept within the slider.
 */
package app.textedit;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class SliderTouchListener implements View.OnTouchListener {
    public float startX;
    public final OnboardFragment owner;

    public SliderTouchListener(OnboardFragment onboardFragment) {
        this.owner = onboardFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        float dividerWidth = this.owner.divider.getWidth();
        float sliderWidth = this.owner.slider.getWidth();
        int action = motionEvent.getAction();
        boolean handled = false;
        // Actions other than down and move return false and are not consumed.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE) {
                float rawX = motionEvent.getRawX() - this.owner.dragStartX;
                float x = this.startX + rawX;
                if (x < 0.0f) {
                    x = 0.0f;
                }
                // x is clamped to the range from 0 to slider width minus divider width; with a 600
                // px slider, a 40 px divider, startX 280 and a 400 px drag, x becomes 560 and the
                // clip's right edge 580.
                float maxX = sliderWidth - dividerWidth;
                if (x > maxX) {
                    x = maxX;
                }
                this.owner.divider.setX(x);
                this.owner.imageBefore.setClipBounds(new Rect(0, 0, (int) ((dividerWidth / 2.0f) + x), this.owner.imageBefore.getHeight()));
                handled = true;
            }
        } else {
            this.owner.dragStartX = motionEvent.getRawX();
            this.startX = this.owner.divider.getX();
            handled = true;
        }
        return handled;
    }
}
