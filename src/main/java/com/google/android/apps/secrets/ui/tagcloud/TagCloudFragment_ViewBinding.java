/*
 * Binds the four views of the tag cloud layout to TagCloudFragment's fields by id, and clears them
 * once on unbind. findRequiredViewAsType throws if a view is missing or has another type, and the
 * quoted field name appears in that error.
 */
package com.google.android.apps.secrets.ui.tagcloud;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.common.FlowLayout;

public class TagCloudFragment_ViewBinding implements Unbinder {
  private TagCloudFragment target;

  public TagCloudFragment_ViewBinding(TagCloudFragment target, View source) {
    this.target = target;

    target.mTagCloudLayout = Utils.findRequiredViewAsType(source, R.id.layout_tag_cloud, "field 'mTagCloudLayout'", FrameLayout.class);
    target.mTagCloud = Utils.findRequiredViewAsType(source, R.id.flow_tags, "field 'mTagCloud'", FlowLayout.class);
    target.mTagProgress = Utils.findRequiredViewAsType(source, R.id.progress_tags, "field 'mTagProgress'", ProgressBar.class);
    target.mTagErrorText = Utils.findRequiredViewAsType(source, R.id.text_no_tags_error, "field 'mTagErrorText'", TextView.class);
  }

  @Override
  public void unbind() {
    TagCloudFragment target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagCloudLayout = null;
    target.mTagCloud = null;
    target.mTagProgress = null;
    target.mTagErrorText = null;
  }
}
