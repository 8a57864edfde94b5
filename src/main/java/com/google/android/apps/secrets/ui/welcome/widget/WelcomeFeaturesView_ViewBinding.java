/*
 * Connects WelcomeFeaturesView's four title fields to views found by id in the inflated layout,
 * and clears them again on unbind. Every lookup is required, so a layout that lacks one of the ids
 * fails at bind time rather than later through a null field.
 */
package com.google.android.apps.secrets.ui.welcome.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class WelcomeFeaturesView_ViewBinding implements Unbinder {
  private WelcomeFeaturesView target;

  public WelcomeFeaturesView_ViewBinding(WelcomeFeaturesView target, View source) {
    this.target = target;

    target.mHomeTitleText = Utils.findRequiredViewAsType(source, R.id.text_home_title, "field 'mHomeTitleText'", TextView.class);
    target.mGuideTitleText = Utils.findRequiredViewAsType(source, R.id.text_guide_title, "field 'mGuideTitleText'", TextView.class);
    target.mPostsTitleText = Utils.findRequiredViewAsType(source, R.id.text_posts_title, "field 'mPostsTitleText'", TextView.class);
    target.mVideosTitleText = Utils.findRequiredViewAsType(source, R.id.text_videos_title, "field 'mVideosTitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeFeaturesView target = this.target;
    // The target is nulled before the fields are cleared, so unbind works once and a second call
    // throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeTitleText = null;
    target.mGuideTitleText = null;
    target.mPostsTitleText = null;
    target.mVideosTitleText = null;
  }
}
