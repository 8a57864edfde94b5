/*
 * Looks up the fragment's recycler view, error container, progress bar and swipe refresh layout by
 * id in the given source. It casts each one to its field's type and fails when a view is missing
 * or of the wrong type. unbind nulls the same four fields, so nothing may read them after that
 * until bind runs again.
 */
package com.google.android.apps.secrets.ui.flagged;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class FlaggedContentFragment$$ViewBinder<T extends FlaggedContentFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624119, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131624119, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131624064, "field 'mErrorContainer'");
    target.mErrorContainer = finder.castView(view, 2131624064, "field 'mErrorContainer'");
    view = finder.findRequiredView(source, 2131624061, "field 'mProgress'");
    target.mProgress = finder.castView(view, 2131624061, "field 'mProgress'");
    view = finder.findRequiredView(source, 2131624116, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, 2131624116, "field 'mSwipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mErrorContainer = null;
    target.mProgress = null;
    target.mSwipeRefreshLayout = null;
  }
}
