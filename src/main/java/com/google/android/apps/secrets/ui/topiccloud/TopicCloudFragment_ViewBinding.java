/*
 * Looks up the fragment's four layout views by id and assigns them to its fields; unbind sets
 * those fields back to null. Each lookup is required, so a missing id or a view of the wrong type
 * makes the constructor throw. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.google.android.apps.secrets.ui.topiccloud;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class TopicCloudFragment_ViewBinding implements Unbinder {
  private TopicCloudFragment target;

  public TopicCloudFragment_ViewBinding(TopicCloudFragment target, View source) {
    this.target = target;

    target.mTopicCloudLayout = Utils.findRequiredViewAsType(source, R.id.layout_topic_cloud, "field 'mTopicCloudLayout'", CardView.class);
    target.mTopicCloud = Utils.findRequiredViewAsType(source, R.id.frame_topic_cloud, "field 'mTopicCloud'", FrameLayout.class);
    target.mTopicProgress = Utils.findRequiredViewAsType(source, R.id.progress_topics, "field 'mTopicProgress'", ProgressBar.class);
    target.mTopicErrorText = Utils.findRequiredViewAsType(source, R.id.text_no_topics_error, "field 'mTopicErrorText'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicCloudFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the check above reject any later unbind.
    this.target = null;

    target.mTopicCloudLayout = null;
    target.mTopicCloud = null;
    target.mTopicProgress = null;
    target.mTopicErrorText = null;
  }
}
