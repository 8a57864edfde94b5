/*
 * Fills ForYouFragment's four view fields from an inflated root and clears them again.
 * findRequiredViewAsType throws if an id is missing or the view has another type. unbind() may run
 * only once: it nulls target first, so a second call throws IllegalStateException.
 */
package com.google.android.apps.secrets.ui.foryou;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class ForYouFragment_ViewBinding implements Unbinder {
  private ForYouFragment target;

  public ForYouFragment_ViewBinding(ForYouFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_for_you, "field 'mRecyclerView'", RecyclerView.class);
    target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'mScrollContainer'", NestedScrollView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ForYouFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind() fails fast rather than acting on the
    // fragment again.
    this.target = null;

    target.mRecyclerView = null;
    target.mScrollContainer = null;
    target.mProgress = null;
    target.mSwipeRefreshLayout = null;
  }
}
