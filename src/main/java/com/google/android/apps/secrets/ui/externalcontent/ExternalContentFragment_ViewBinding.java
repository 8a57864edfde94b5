/*
 * ButterKnife binding that finds the fragment's seven views by id in the inflated layout, and
 * clears the same fields on unbind.
 */
package com.google.android.apps.secrets.ui.externalcontent;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.content.widget.ContentGroupCardView;

public class ExternalContentFragment_ViewBinding implements Unbinder {
  private ExternalContentFragment target;

  /**
   * Runs inside ButterKnife.bind in onCreateView, so all these fields are set before the rest of
   * onCreateView uses them.
   */
  public ExternalContentFragment_ViewBinding(ExternalContentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing from
    // the layout or the view has another type.
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", NestedScrollView.class);
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", LinearLayout.class);
    target.mTopicCloudContainer = Utils.findRequiredViewAsType(source, R.id.topic_cloud_container, "field 'mTopicCloudContainer'", FrameLayout.class);
    target.mContentGroupCardView = Utils.findRequiredViewAsType(source, R.id.content_group_card, "field 'mContentGroupCardView'", ContentGroupCardView.class);
    target.mProgressContent = Utils.findRequiredViewAsType(source, R.id.progress_content, "field 'mProgressContent'", ProgressBar.class);
    target.mTextViewContentError = Utils.findRequiredViewAsType(source, R.id.text_no_content_error, "field 'mTextViewContentError'", TextView.class);
    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    ExternalContentFragment target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the fragment stops referencing the views.
    target.mContentContainer = null;
    target.mLayoutContainer = null;
    target.mTopicCloudContainer = null;
    target.mContentGroupCardView = null;
    target.mProgressContent = null;
    target.mTextViewContentError = null;
    target.mErrorContainer = null;
  }
}
