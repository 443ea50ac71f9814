package com.belbetec.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Shows a rating of 0 to 5 as five stars; the same view is also read as a plain RatingBar
 * (AdapterRestaurant casts item_restaurant's img_rating to RatingBar).
 */
public class RateView extends RatingBar {

	public RateView(Context context) {
		this(context, null);
	}

	public RateView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.ratingBarStyleSmall);
		// Indicator only: the user cannot change the stars.
		setIsIndicator(true);
		setNumStars(5);
		// Half-star steps: a rate of 3.7 shows as 3.5 stars.
		setStepSize(0.5f);
	}

	public void setRate(float rate) {
		setRating(rate);
	}
}
