/*
 * Shows a featured article or video: a card title, the content name and a call to action, on a
 * tappable ripple background. setContent colours the background with the article's objective
 * colour.
 */
package com.google.android.apps.secrets.ui.foryou.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.VideoPost;

/**
 * A view to display featured content (articles or videos).
 */
public class FeaturedContentView extends LinearLayout {

  /**
   * Kept as a field because it is the content layer of the ripple background, so setContent can
   * recolour it in place without building a new background.
   */
  private ColorDrawable rippleColor;

  @BindView(R.id.text_card_title) TextView mCardTitleText;
  @BindView(R.id.text_content_title) TextView mContentTitleText;
  @BindView(R.id.text_call_to_action) TextView mCallToActionText;

  public FeaturedContentView(Context context) {
    super(context);
    setUpView();
  }

  private void setUpView() {
    // The layout must be inflated into this view before ButterKnife.bind, because bind looks up
    // the three ids among the children just added.
    LayoutInflater.from(getContext()).inflate(R.layout.view_featured_content, this);
    ButterKnife.bind(this);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    // Only bottom padding is set, sized by the pager's bottom-padding dimension.
    setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.cards_pager_bottom_padding));
    rippleColor = new ColorDrawable(Color.WHITE);
    // black_transp_20 is the touch highlight, rippleColor is the content that fills the card
    // (white until setContent runs), and no mask is given.
    setBackground(new RippleDrawable(ContextCompat.getColorStateList(getContext(), R.color.black_transp_20),
        rippleColor, null));
  }

  public void setContent(Article content) {
    // Any Article that is not a VideoPost, including other subclasses, gets the article strings.
    boolean isPost = content instanceof VideoPost;
    mCardTitleText.setText(
        isPost ? R.string.feature_content_card_title_video : R.string.feature_content_card_title_article);
    mCallToActionText.setText(isPost ? R.string.feature_content_call_to_action_video
        : R.string.feature_content_call_to_action_article);
    mContentTitleText.setText(content.name);
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a hex
    // value without the leading #.
    rippleColor.setColor(Color.parseColor(content.objective.color));
  }
}
