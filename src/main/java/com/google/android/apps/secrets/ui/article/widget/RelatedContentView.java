/*
 * Vertical section that lists related articles in a horizontal RecyclerView. init inflates the
 * layout, binds views, has the host BaseActivity's component inject the adapter and helper, then
 * passes the list and adapter to the helper; on tablets it also pads the list and hides the
 * divider. setRelatedContent replaces the adapter's items and redraws them, and detaching from the
 * window releases the helper.
 */
package com.google.android.apps.secrets.ui.article.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.content.ContentAdapter;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelper2;

import java.util.List;

public class RelatedContentView extends LinearLayout {

	/**
	 * Both fields are assigned by the generated members injector during init, so they stay null
	 * until that step has run.
	 */
	ContentAdapter adapter;
	ContentLayoutHelper2 helper;

	@BindView(R.id.recycler_related_content) RecyclerView mRecyclerView;
	@BindView(R.id.view_title_divider) View mTitleDivider;
	@BindView(R.id.text_title) TextView mTitleText;

	public RelatedContentView(Context context) {
		super(context);
		init();
	}

	public RelatedContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RelatedContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	public RelatedContentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		LayoutInflater.from(getContext()).inflate(R.layout.view_related_content, this);
		ButterKnife.bind(this);
		((BaseActivity) getContext()).getComponent().inject(this);
		// This stops the list from taking part in nested scrolling, so scroll gestures go to the
		// parent instead.
		mRecyclerView.setNestedScrollingEnabled(false);
		// Must come after injection on the previous line, since helper and adapter are null before
		// it.
		helper.setUpList(mRecyclerView, adapter, ContentLayoutHelper2.LayoutType.HORIZONTAL_LIST, null);

		if (helper.isTablet()) {
			int artContentMargin = getResources()
					.getDimensionPixelSize(R.dimen.article_content_horizontal_margin);
			int contentCardMargin = getResources()
					.getDimensionPixelSize(R.dimen.content_card_margin);
			// The cards already carry their own margin, so only the difference is added as
			// padding. For example, a 32px article margin and an 8px card margin give 24px of
			// padding, which lines the cards up with the article text.
			int relatedContentPadding = artContentMargin - contentCardMargin;
			mRecyclerView.setPadding(relatedContentPadding, 0, relatedContentPadding, 0);
			setTitleDividerVisible(false);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Calls release on the helper when the view leaves the window.
		helper.release();
	}

	/**
	 * Set the articles related to the current article.
	 * @param articles to display
	 */
	public void setRelatedContent(List<Article> articles) {
		adapter.setItems(articles);
		// notifyDataSetChanged makes the list rebind every visible item to the new list.
		adapter.notifyDataSetChanged();
	}

	public void setTitleDividerVisible(boolean isVisible) {
		// GONE removes the divider from layout as well as hiding it.
		mTitleDivider.setVisibility(isVisible ? VISIBLE : GONE);
	}
}
