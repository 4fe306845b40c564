/*
 * Builds the rating dialog: five stars, a face icon with a title and description, a rate button,
 * and a hidden feedback form. onCreate fills the view fields and the per-star RatingItem table,
 * then wires StarClickListener to each star and RatingButtonListener to rate and send. It then
 * starts a 1500 ms intro animation. While animating is true, star and rate clicks are ignored;
 * AnimatorEndListener clears the flag when the animation ends.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import model.RatingItem;

import java.util.ArrayList;
import java.util.Objects;

import v89.talrovan.magiceraser.R;

import app.callbacks.ViewClickHandler;

 public final class RatingDialog extends Dialog {
	// instance
	public ArrayList<RatingItem> items;

	/**
	 * Star views in order; listeners and animations use them as an array indexed 0 to 4.
	 */
	public ImageView starOne;
	public ImageView starTwo;
	public ImageView starThree;
	public ImageView starFour;
	public ImageView starFive;

	public EditText commentInput;

	public TextView cancelView;
	public TextView sendView;

	public ImageView icon;
	public TextView rateUsView;
	public TextView descView;
	public TextView titleView;
	public TextView introView;
	public LinearLayout ratingTextLayout;


	public LinearLayout ratingLayout;
	public LinearLayout feedbackLayout;



	/**
	 * 0 means no star chosen yet; otherwise 1 to 5, the star index plus one.
	 */
	public int selectedRating;

	/**
	 * Set before the intro animation starts and cleared by AnimatorEndListener; StarClickListener
	 * and the rate button check it.
	 */
	public boolean animating = false;

	// constructor
	public RatingDialog(Activity activity) {
		super(activity);

		// onCreate looks up these two views again after inflating the layout, and listeners use
		// those values.
		this.cancelView = findViewById(R.id.tv_cancel);
		this.sendView = findViewById(R.id.tv_send);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_rating);

		Resources resources = getContext().getResources();
		var displayMetrics = resources.getDisplayMetrics();
		int screenWidth = displayMetrics.widthPixels;

		Objects.requireNonNull(getWindow()).setLayout((int) (screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Resetting on each creation keeps the rate button inert until a star is tapped.
		selectedRating = 0;

		// One entry per star index: stars 1 to 3 share the low texts, 4 and 5 the high ones, and
		// only star 5 gets the Google Play button text, matching the store branch in
		// RatingButtonListener.
		this.items = new ArrayList<>();
		this.items.add(new RatingItem(R.drawable.ic_crying, R.string.rate_low_title, R.string.rate_low_description, R.string.rate));
		this.items.add(new RatingItem(R.drawable.ic_sad, R.string.rate_low_title, R.string.rate_low_description, R.string.rate));
		this.items.add(new RatingItem(R.drawable.ic_smiling_tear, R.string.rate_low_title, R.string.rate_low_description, R.string.rate));
		this.items.add(new RatingItem(R.drawable.ic_like, R.string.rate_high_title, R.string.rate_high_description, R.string.rate));
		this.items.add(new RatingItem(R.drawable.ic_love, R.string.rate_high_title, R.string.rate_high_description, R.string.rate_google_play));

		starOne = (ImageView) findViewById(R.id.iv_rating_one);
		starTwo = (ImageView) findViewById(R.id.iv_rating_two);
		starThree = (ImageView) findViewById(R.id.iv_rating_three);
		starFour = (ImageView) findViewById(R.id.iv_rating_four);
		starFive = (ImageView) findViewById(R.id.iv_rating_five);
		commentInput = (EditText) findViewById(R.id.et_comment);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		sendView = (TextView) findViewById(R.id.tv_send);

		icon = (ImageView) findViewById(R.id.iv_icon);
		rateUsView = (TextView) findViewById(R.id.tv_rate_us);
		introView = (TextView) findViewById(R.id.tv_rating_intro);
		ratingTextLayout = (LinearLayout) findViewById(R.id.ll_rating_text);
		titleView = (TextView) findViewById(R.id.tv_rating_title);
		descView = (TextView) findViewById(R.id.tv_rating_desc);

		ratingLayout = (LinearLayout) findViewById(R.id.ll_rating);
		feedbackLayout = (LinearLayout) findViewById(R.id.ll_feedback);


		// The rating panel starts visible and the feedback panel hidden; RatingButtonListener
		// swaps them for ratings below 4.
		this.ratingLayout.setVisibility(View.VISIBLE);
		this.feedbackLayout.setVisibility(View.GONE);

		final ImageView[] stars = {starOne, starTwo, starThree, starFour, starFive};

		// Rating action
		for (int i = 0; i < stars.length; i++) {
			// Each listener keeps its own index, so tapping the third star (index 2) sets
			// selectedRating to 3.
			final int starIndex = i;
			stars[i].setOnClickListener(new StarClickListener(starIndex, this, stars));
		}


		this.rateUsView.setOnClickListener(new RatingButtonListener(this, 0));

		this.cancelView.setOnClickListener(new ViewClickHandler(this, 13));

		this.sendView.setOnClickListener(new RatingButtonListener(this, 1));

		// The flag must be set before start so that no tap lands during the first frames.
		animating = true;
		Handler handler = new Handler(Looper.getMainLooper());

		final ImageView[] stars2 = {starOne, starTwo, starThree, starFour, starFive};

		// Xây dựng ValueAnimator
		ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 6);
		// Over 1500 ms with a linear interpolator, the value steps through 0 to 6 about every 250
		// ms, lighting one more star each step.
		valueAnimator.setDuration(1500);
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.addUpdateListener(new RatingAnimationListener(this, handler, stars2));
		valueAnimator.addListener(new AnimatorEndListener(this));
		valueAnimator.start();
	}

}
