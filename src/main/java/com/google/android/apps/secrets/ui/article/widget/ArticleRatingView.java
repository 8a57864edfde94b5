/*
 * Vertical layout that wraps a RatingBar and passes on whole-number ratings chosen by the user to
 * a single listener. Every constructor runs init, which inflates the layout, binds mRatingBar
 * through ButterKnife and then registers this view as the bar's change listener. setRating moves
 * the bar from code, and onRatingChanged screens out those code-driven changes using the fromUser
 * flag.
 */
package com.google.android.apps.secrets.ui.article.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;

public class ArticleRatingView extends LinearLayout implements RatingBar.OnRatingBarChangeListener {

	public interface RatingListener {
		void onRatingSelected(int rating);
	}

	@BindView(R.id.rating_article) RatingBar mRatingBar;

	private RatingListener listener;

	public ArticleRatingView(Context context) {
		super(context);
		init();
	}

	public ArticleRatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ArticleRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public ArticleRatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		// Inflating with this as the root attaches the layout's children here, so the binding on
		// the next line can find rating_article.
		LayoutInflater.from(getContext()).inflate(R.layout.view_rating, this);
		ButterKnife.bind(this);
		setOrientation(VERTICAL);
		mRatingBar.setOnRatingBarChangeListener(this);
	}

	/**
	 * Set a listener to be notified of rating changes.
	 *
	 * @param ratingListener {@link RatingListener}.
	 */
	public void setRatingChangeListener(RatingListener ratingListener) {
		// Only one listener is kept, and a later call replaces it; passing null stops
		// notifications, because onRatingChanged checks for null.
		this.listener = ratingListener;
	}

	/**
	 * Sets the current rating value without notifying the rating listener.
	 *
	 * @param rating value to show
	 */
	public void setRating(int rating) {
		mRatingBar.setRating(rating);
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// A zero rating, meaning the bar was cleared, is dropped. The cast truncates, so a
		// half-star value of 3.5 is reported as 3.
		if (fromUser && rating > 0 && listener != null) {
			listener.onRatingSelected((int) rating);
		}
	}
}
