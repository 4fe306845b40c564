/*
 * A single animator update listener whose kind decides what the current Float value drives: 0 the
 * onboarding comparison sweep, 1 a ComparisonBanner, 2 a BackgroundFader, and any other kind the
 * view alpha of a FadeAlphaDelegate. The target must be the type its kind expects and the animator
 * must produce Float values, or the casts throw.
 */
package app.textedit;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import app.delegates.AlphaDelegate;
import app.delegates.FadeAlphaDelegate;
import app.transitions.BackgroundFader;
import app.banner.ComparisonBanner;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 0: {
                OnboardFragment onboardFragment = (OnboardFragment) target;
                float floatValue = ((Float) animator.getAnimatedValue()).floatValue();
                // Clips the before image to the span from 0 to the value and centers the divider
                // on that edge; with a value of 300 and a 40 px divider, the divider's x is 280.
                onboardFragment.imageBefore.setClipBounds(new Rect(0, 0, (int) floatValue, onboardFragment.imageBefore.getHeight()));
                View view = onboardFragment.divider;
                view.setX(floatValue - (view.getWidth() / 2.0f));
                break;
            }
            case 1: {
                ComparisonBanner comparisonBanner = (ComparisonBanner) target;
                float floatValue2 = ((Float) animator.getAnimatedValue()).floatValue();
                comparisonBanner.beforeImage.setClipBounds(new Rect(0, 0, (int) floatValue2, comparisonBanner.beforeImage.getHeight()));
                // Unlike kind 0, the divider's left side, not its center, sits at the clip edge.
                comparisonBanner.dividerView.setX(floatValue2);
                break;
            }
            case 2: {
                BackgroundFader backgroundFader = (BackgroundFader) target;
                float floatValue3 = ((Float) animator.getAnimatedValue()).floatValue();
                // Maps the fraction from 0 to 1 onto 0 to 255, so 0.5 gives 127 after truncation,
                // and keeps the raw fraction in fadeFraction.
                backgroundFader.background.setAlpha((int) (255.0f * floatValue3));
                backgroundFader.fadeFraction = floatValue3;
                break;
            }
            default: {
                AlphaDelegate delegate = (FadeAlphaDelegate) target;
                delegate.view.setAlpha(((Float) animator.getAnimatedValue()).floatValue());
                break;
            }
        }
    }
}
