/*
 * Fills WelcomeView's four fields from the inflated layout and clears them on unbind. The two
 * image views are optional, so a layout without them binds with nulls, which WelcomeView checks.
 * The title and description are required, and a missing one throws during binding.
 */
package com.google.android.apps.secrets.ui.welcome.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class WelcomeView_ViewBinding implements Unbinder {
  private WelcomeView target;

  public WelcomeView_ViewBinding(WelcomeView target, View source) {
    this.target = target;

    target.mIllustrationImage = Utils.findOptionalViewAsType(source, R.id.image_illustration, "field 'mIllustrationImage'", ImageView.class);
    target.mUserImage = Utils.findOptionalViewAsType(source, R.id.image_user_profile, "field 'mUserImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mDescriptionText'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeView target = this.target;
    // The target is nulled before the fields are cleared, so only the first unbind succeeds and
    // any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIllustrationImage = null;
    target.mUserImage = null;
    target.mTitleText = null;
    target.mDescriptionText = null;
  }
}
