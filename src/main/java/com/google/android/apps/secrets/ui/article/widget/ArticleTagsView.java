/*
 * Shows an article's topics as colored pill views in a flow layout, where each pill logs a click
 * and opens a screen for its tag. init inflates the layout, binds mTagFlowLayout and has the host
 * activity's component inject the tracker, so the view's context must be a BaseActivity. setTags
 * adds one pill per topic in list order, and setTagColor stores the color for pills added later
 * and recolors the ones already shown.
 */
package com.google.android.apps.secrets.ui.article.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.common.FlowLayout;
import com.google.android.apps.secrets.ui.common.TagPillView;
import com.google.android.apps.secrets.ui.tag.SingleContentTagActivity;

import java.util.List;

/**
 * Component that displays an article's associated tags.
 */
public class ArticleTagsView extends RelativeLayout {

	@BindView(R.id.flow_tags) FlowLayout mTagFlowLayout;

	/**
	 * Package-visible so the generated members injector can assign it during init.
	 */
	AnalyticsHelper tracker;

	private List<Topic> tags;

	/**
	 * Pills are black until setTagColor is called.
	 */
	private int tagColor = Color.BLACK;

	public ArticleTagsView(Context context) {
		super(context);
		init();
	}

	public ArticleTagsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ArticleTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public ArticleTagsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * Changes the color of the tags.
	 */
	public void setTagColor(int color) {
		this.tagColor = color;
		// Only children that are TagPillView get the new color; any other child in the flow layout
		// is left as it is.
		for (int i = 0; i < mTagFlowLayout.getChildCount(); i++) {
			View view = mTagFlowLayout.getChildAt(i);

			if (view instanceof TagPillView) {
				((TagPillView) view).setPillColor(tagColor, true);
			}
		}
	}

	/**
	 * @param tagList of topics associated with an article
	 */
	public void setTags(List<Topic> tagList) {
		this.tags = tagList;
		// A null list throws NullPointerException when addTagViews loops over it.
		addTagViews();
	}

	private void init() {
		// The View.inflate helper attaches the layout to this view and returns this view, so the
		// binding on the next line searches this view.
		View view = inflate(getContext(), R.layout.view_article_tags, this);
		ButterKnife.bind(this, view);
		((BaseActivity) getContext()).getComponent().inject(this);
	}

	/**
	 * Adds the tag views to the {@link FlowLayout}
	 */
	private void addTagViews() {
		// The loop variable is final so each click listener keeps the topic of its own pill.
		for (final Topic tag : tags) {
			TagPillView tagPillView = new TagPillView(getContext());
			tagPillView.setTagModel(tag);
			tagPillView.setSelected(true);
			tagPillView.setPillColor(tagColor, true);
			tagPillView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					tracker.logTagClicked(tag);
					getContext().startActivity(SingleContentTagActivity.startWithTag(
							getContext(), tag, 0));
				}
			});
			mTagFlowLayout.addView(tagPillView);
		}
	}
}
