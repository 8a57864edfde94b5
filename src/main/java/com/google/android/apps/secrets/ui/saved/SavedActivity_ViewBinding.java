/*
 * Looks up SavedActivity's five bound views by id in source and assigns them to its fields,
 * failing at construction if any id is missing or has the wrong type. unbind nulls those fields
 * and can run only once. This binding attaches no listeners, so there is nothing else to release.
 */
package com.google.android.apps.secrets.ui.saved;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class SavedActivity_ViewBinding implements Unbinder {
  private SavedActivity target;

  public SavedActivity_ViewBinding(SavedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType casts the found view to the given class and uses the quoted field
    // name in its error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,
        "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_saved_content,
        "field 'mRecyclerView'", RecyclerView.class);
    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container,
        "field 'mErrorContainer'", NestedScrollView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress,
        "field 'mProgress'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh,
        "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SavedActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mErrorContainer = null;
    target.mProgress = null;
    target.mSwipeRefreshLayout = null;
  }
}
