/*
 * Looks up the list, progress bar, error container and swipe-refresh layout of an ExploreFragment
 * by id and stores them in its fields, then nulls them in unbind(). Each lookup fails at once if
 * the id is missing from the inflated layout or the view has a different type.
 */
package com.google.android.apps.secrets.ui.explore;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class ExploreFragment_ViewBinding implements Unbinder {
  private ExploreFragment target;

  public ExploreFragment_ViewBinding(ExploreFragment target, View source) {
    this.target = target;

    target.mExploreRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_explore, "field 'mExploreRecycler'", RecyclerView.class);
    target.mObjectivesProgress = Utils.findRequiredViewAsType(source, R.id.progress_objectives, "field 'mObjectivesProgress'", ProgressBar.class);
    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'", NestedScrollView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExploreFragment target = this.target;
    // Clearing is allowed once per binding; a second unbind() finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExploreRecycler = null;
    target.mObjectivesProgress = null;
    target.mErrorContainer = null;
    target.mSwipeRefreshLayout = null;
  }
}
