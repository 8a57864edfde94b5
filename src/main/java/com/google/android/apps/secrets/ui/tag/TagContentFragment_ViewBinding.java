/*
 * Binds the five views that TagContentFragment declares with @BindView, and clears them again. The
 * constructor looks each view up by ID in the inflated root and casts it to the declared type.
 * unbind drops both the view references and the target, so the bindings can be cleared only once.
 */
package com.google.android.apps.secrets.ui.tag;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.tag.widget.EmptyTagContentView;

public class TagContentFragment_ViewBinding implements Unbinder {
  private TagContentFragment target;

  public TagContentFragment_ViewBinding(TagContentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the ID is missing from
    // the layout or the view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'", NestedScrollView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyTagContentView = Utils.findRequiredViewAsType(source, R.id.view_empty_content, "field 'mEmptyTagContentView'", EmptyTagContentView.class);
  }

  @Override
  public void unbind() {
    TagContentFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mErrorContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyTagContentView = null;
  }
}
