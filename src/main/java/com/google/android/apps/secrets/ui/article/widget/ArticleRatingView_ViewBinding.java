/*
 * ButterKnife binding for ArticleRatingView: it looks up the rating_article view in the source
 * view, stores it in mRatingBar, and clears that field again on unbind.
 */
package com.google.android.apps.secrets.ui.article.widget;

import android.view.View;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class ArticleRatingView_ViewBinding implements Unbinder {
  private ArticleRatingView target;

  public ArticleRatingView_ViewBinding(ArticleRatingView target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not a RatingBar.
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_article, "field 'mRatingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    ArticleRatingView target = this.target;
    // Clearing target first makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingBar = null;
  }
}
