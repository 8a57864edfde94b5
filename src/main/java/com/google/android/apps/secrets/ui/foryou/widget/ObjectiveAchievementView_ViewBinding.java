/*
 * Fills ObjectiveAchievementView's subtitle and image fields by id from the source view, and
 * unbind clears them. A missing id or wrong view type throws during the lookup.
 */
package com.google.android.apps.secrets.ui.foryou.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class ObjectiveAchievementView_ViewBinding implements Unbinder {
  private ObjectiveAchievementView target;

  public ObjectiveAchievementView_ViewBinding(ObjectiveAchievementView target, View source) {
    this.target = target;

    target.mSubtitleText = Utils.findRequiredViewAsType(source, R.id.text_subtitle, "field 'mSubtitleText'", TextView.class);
    target.mObjectiveImage = Utils.findRequiredViewAsType(source, R.id.image_objective, "field 'mObjectiveImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ObjectiveAchievementView target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubtitleText = null;
    target.mObjectiveImage = null;
  }
}
