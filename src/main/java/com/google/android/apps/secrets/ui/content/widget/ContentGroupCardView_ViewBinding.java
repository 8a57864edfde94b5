/*
 * Finds each of the twelve bound child views of a ContentGroupCardView in an inflated view tree,
 * stores them in the card's fields, and wires the header, sort, footer button and close views to
 * the card's click methods. The constructor does all of this. unbind reverses it and may run only
 * once. The card calls ButterKnife.bind(this) in initView right after inflating its layout, so the
 * lookups search that layout.
 */
package com.google.android.apps.secrets.ui.content.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class ContentGroupCardView_ViewBinding implements Unbinder {
  private ContentGroupCardView target;

  /**
   * Each of the four clickable views is kept here as well as in the card. unbind can then still
   * remove its listener after it has nulled the card's fields.
   */
  private View headerView;

  private View sortView;

  private View footerButtonView;

  private View closeView;

  /**
   * target is the card whose fields are filled, and source is the root searched by id. In initView
   * both are the card itself.
   */
  public ContentGroupCardView_ViewBinding(final ContentGroupCardView target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception, using the quoted field name in its message, if
    // the id is absent or the view has the wrong type. A layout missing one of these views
    // therefore fails at construction, not at first use.
    target.mContentGroupTitle = Utils.findRequiredViewAsType(source, R.id.text_content_group_title, "field 'mContentGroupTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_content_group, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_content_group, "field 'mProgress'", ProgressBar.class);
    // The header field is typed View, so no cast is needed. The same reference serves as both the
    // field value and the listener holder.
    view = Utils.findRequiredView(source, R.id.layout_content_group_header, "field 'mHeaderLayout' and method 'onHeaderClicked'");
    target.mHeaderLayout = view;
    headerView = view;
    // The debouncing listener drops a click that comes in quick succession after another one.
    // Rapid taps on the header therefore log analytics and call the header listener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderClicked();
      }
    });
    // The view is looked up untyped and then cast separately. The cast result goes to the card's
    // ImageView field, while the untyped reference is kept for attaching and later removing the
    // listener.
    view = Utils.findRequiredView(source, R.id.image_sort, "field 'mSortByView' and method 'onSortClicked'");
    target.mSortByView = Utils.castView(view, R.id.image_sort, "field 'mSortByView'", ImageView.class);
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClicked();
      }
    });
    target.mHeaderChevron = Utils.findRequiredViewAsType(source, R.id.image_chevron, "field 'mHeaderChevron'", ImageView.class);
    // The divider field is typed View, so it needs no cast.
    target.mViewFooterDivider = Utils.findRequiredView(source, R.id.view_footer_divider, "field 'mViewFooterDivider'");
    view = Utils.findRequiredView(source, R.id.text_footer_button, "field 'mTextFooterButton' and method 'onFooterButtonClicked'");
    target.mTextFooterButton = Utils.castView(view, R.id.text_footer_button, "field 'mTextFooterButton'", TextView.class);
    footerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFooterButtonClicked();
      }
    });
    target.mProgressFooter = Utils.findRequiredViewAsType(source, R.id.progress_footer, "field 'mProgressFooter'", ProgressBar.class);
    target.mLayoutFooter = Utils.findRequiredViewAsType(source, R.id.layout_footer, "field 'mLayoutFooter'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_close, "field 'mImageClose' and method 'onCloseClicked'");
    target.mImageClose = Utils.castView(view, R.id.image_close, "field 'mImageClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    // The frame receives the view passed to setChildView. replaceChildView clears it and adds that
    // view.
    target.mFrameChildViewHolder = Utils.findRequiredViewAsType(source, R.id.frame_child_view_holder, "field 'mFrameChildViewHolder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ContentGroupCardView target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines, any card method that touches these views throws a NullPointerException.
    target.mContentGroupTitle = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mHeaderLayout = null;
    target.mSortByView = null;
    target.mHeaderChevron = null;
    target.mViewFooterDivider = null;
    target.mTextFooterButton = null;
    target.mProgressFooter = null;
    target.mLayoutFooter = null;
    target.mImageClose = null;
    target.mFrameChildViewHolder = null;

    // Removing the listeners drops the anonymous click listeners, which each hold a reference to
    // the card.
    headerView.setOnClickListener(null);
    headerView = null;
    sortView.setOnClickListener(null);
    sortView = null;
    footerButtonView.setOnClickListener(null);
    footerButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
