/*
 * An onboarding page that shows a before and after image pair, plays a slider sweep across them
 * and then lets the user drag the divider. onCreateView loads the two image resources from the
 * "image_before" and "image_after" arguments. onViewCreated caches the divider, slider, before
 * image and hand views that the sweep and touch code read. The sweep starts once after the first
 * layout through a one-shot global layout listener, and again on each later resume once the slider
 * is laid out; when it ends, a SliderTouchListener is installed on the hand view.
 */
package app.textedit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import v89.talrovan.magiceraser.R;

public class OnboardFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    public View divider;
    public View slider;
    public ImageView imageBefore;
    public float dragStartX;
    public ImageView handView;

    public final void startSliderAnimation() {
        float initialWidth = slider.getWidth();
        final float sliderWidth = this.slider.getWidth();
        // Animates from the full slider width down to 0 and back up to half over one second, so
        // for a 600 px slider the clip edge runs 600, 0, 300; each step goes through
        // AnimationUpdateListener with kind 0.
        ValueAnimator sliderAnimator = ValueAnimator.ofFloat(initialWidth, 0.0f, sliderWidth / 2);
        sliderAnimator.addUpdateListener(new AnimationUpdateListener(this, DEFAULT_INDEX));
        sliderAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        sliderAnimator.setDuration(1000);
        sliderAnimator.start();
        // Touch handling on the hand view is installed only when the sweep ends, so the divider
        // cannot be dragged during the first sweep.
        sliderAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handView.setOnTouchListener(new SliderTouchListener(OnboardFragment.this));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboard, container, false);

        // Set images
        ImageView beforeImage = (ImageView) view.findViewById(R.id.iv_image_before);
        ImageView afterImage = (ImageView) view.findViewById(R.id.iv_image_after);

        // Without arguments, both image views keep whatever the layout gives them.
        if (getArguments() != null) {
            beforeImage.setImageResource(getArguments().getInt("image_before"));
            afterImage.setImageResource(getArguments().getInt("image_after"));
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first layout the global layout listener starts the sweep.
        if (slider.isLaidOut()) {
            startSliderAnimation();
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.divider = view.findViewById(R.id.cl_divider);
        this.slider = view.findViewById(R.id.fl_image_slider);
        this.imageBefore = (ImageView) view.findViewById(R.id.iv_image_before);
        this.handView = (ImageView) view.findViewById(R.id.iv_hand_slider);

        // Use ViewTreeObserver to run when the layout is ready
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so that later layout passes do not restart the
                // sweep.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                startSliderAnimation();
            }
        });
    }
}
