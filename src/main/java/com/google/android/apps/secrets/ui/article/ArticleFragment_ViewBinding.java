/*
 * Links ArticleFragment's @BindView fields to views in an inflated layout. The constructor looks
 * up each resource id in source and assigns the result to the matching field, and unbind sets all
 * of those fields back to null. findRequiredViewAsType throws when an id is missing or the view
 * has another type, and the message names the field. Binding and unbinding are paired: unbind
 * works once per binding and throws IllegalStateException on a second call.
 */
package com.google.android.apps.secrets.ui.article;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.article.widget.ArticleActionPlanView;
import com.google.android.apps.secrets.ui.article.widget.ArticleContentView;
import com.google.android.apps.secrets.ui.article.widget.ArticleExamplesView;
import com.google.android.apps.secrets.ui.article.widget.ArticleRatingView;
import com.google.android.apps.secrets.ui.article.widget.ArticleTagsView;
import com.google.android.apps.secrets.ui.article.widget.RelatedContentView;
import com.google.android.apps.secrets.ui.content.ContentActionsView;

public class ArticleFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its being null is how a repeated unbind is detected.
   */
  private ArticleFragment target;

  /**
   * source must be the root view of the fragment's inflated layout, and every id looked up below
   * must be in it, or construction fails.
   */
  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    this.target = target;

    // Each lookup passes a field description that appears only in the exception message when the
    // view is missing or has the wrong type.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.layout_coordinator, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mHeroImage = Utils.findRequiredViewAsType(source, R.id.image_header, "field 'mHeroImage'", ImageView.class);
    target.mContentScroll = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'mContentScroll'", NestedScrollView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_article, "field 'mProgress'", ProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Custom widget fields need the view in the layout to be that exact widget class or a
    // subclass; a plain view with the same id fails the type check.
    target.mActionPlanView = Utils.findRequiredViewAsType(source, R.id.view_action_plan, "field 'mActionPlanView'", ArticleActionPlanView.class);
    target.mPageLayout = Utils.findRequiredViewAsType(source, R.id.layout_page, "field 'mPageLayout'", LinearLayout.class);
    target.mArticlesActionsView = Utils.findRequiredViewAsType(source, R.id.view_article_actions, "field 'mArticlesActionsView'", ContentActionsView.class);
    target.mArticleContentView = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'mArticleContentView'", ArticleContentView.class);
    target.mExamplesView = Utils.findRequiredViewAsType(source, R.id.view_examples, "field 'mExamplesView'", ArticleExamplesView.class);
    target.mArticleTagsView = Utils.findRequiredViewAsType(source, R.id.view_tags, "field 'mArticleTagsView'", ArticleTagsView.class);
    target.mArticleRatingView = Utils.findRequiredViewAsType(source, R.id.view_rating, "field 'mArticleRatingView'", ArticleRatingView.class);
    target.mRelatedContentView = Utils.findRequiredViewAsType(source, R.id.view_related, "field 'mRelatedContentView'", RelatedContentView.class);
    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are released, so a
    // second call finds null and throws instead of repeating the work.
    ArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets a fragment that outlives its view stop holding the old view
    // hierarchy. Fields read after this are null until the fragment binds again.
    target.mCoordinatorLayout = null;
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mHeroImage = null;
    target.mContentScroll = null;
    target.mProgress = null;
    target.mToolbar = null;
    target.mActionPlanView = null;
    target.mPageLayout = null;
    target.mArticlesActionsView = null;
    target.mArticleContentView = null;
    target.mExamplesView = null;
    target.mArticleTagsView = null;
    target.mArticleRatingView = null;
    target.mRelatedContentView = null;
    target.mErrorContainer = null;
  }
}
