/*
 * Connects a BestPracticeGuideView to its inflated layout. The constructor looks up four children
 * of source by id, stores them in the target's fields, and gives the header a debounced click
 * handler that calls onHeaderClicked. unbind reverses this once, nulling the fields and removing
 * the handler.
 */
package com.google.android.apps.secrets.ui.home.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class BestPracticeGuideView_ViewBinding implements Unbinder {
  private BestPracticeGuideView target;

  private View headerView;

  public BestPracticeGuideView_ViewBinding(final BestPracticeGuideView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the message names both the field and the click
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.layout_best_practice_guide_header, "field 'mBestPracticeGuideHeader' and method 'onHeaderClicked'");
    target.mBestPracticeGuideHeader = Utils.castView(view, R.id.layout_best_practice_guide_header, "field 'mBestPracticeGuideHeader'", RelativeLayout.class);
    // Kept so unbind can detach the click listener after the target's field has been cleared.
    headerView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap starts the header action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHeaderClicked();
      }
    });
    // Each lookup throws if the view is missing or is not of the given class.
    target.mBestPracticeGuideRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_best_practice_guide, "field 'mBestPracticeGuideRecycler'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_best_practice_guide, "field 'mProgress'", ProgressBar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.text_best_practice_guide, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BestPracticeGuideView target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBestPracticeGuideHeader = null;
    target.mBestPracticeGuideRecycler = null;
    target.mProgress = null;
    target.mTitleTextView = null;

    // Removing the listener drops the anonymous class's reference to the target view.
    headerView.setOnClickListener(null);
    headerView = null;
  }
}
