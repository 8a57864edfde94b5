/*
 * ButterKnife binding that fills the five view fields of HomeFragment from an inflated view in its
 * constructor and sets them back to null in unbind. findRequiredViewAsType fails if an id is
 * missing or its view has another type.
 */
package com.google.android.apps.secrets.ui.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The quoted field names only label the failure message when a lookup fails.
    target.mScreenContainer = Utils.findRequiredViewAsType(source, R.id.container_home, "field 'mScreenContainer'", RelativeLayout.class);
    target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'mScrollContainer'", NestedScrollView.class);
    target.mHomeProgress = Utils.findRequiredViewAsType(source, R.id.progress_home, "field 'mHomeProgress'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mContentRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'mContentRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.mScreenContainer = null;
    target.mScrollContainer = null;
    target.mHomeProgress = null;
    target.mSwipeRefreshLayout = null;
    target.mContentRecycler = null;
  }
}
