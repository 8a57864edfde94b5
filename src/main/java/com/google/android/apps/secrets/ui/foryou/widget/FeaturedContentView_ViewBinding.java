/*
 * Fills FeaturedContentView's three TextView fields by id from the given source view, and unbind
 * clears them again. Each lookup throws if the id is missing or the view has another type, and the
 * error message carries the quoted field name.
 */
package com.google.android.apps.secrets.ui.foryou.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class FeaturedContentView_ViewBinding implements Unbinder {
  private FeaturedContentView target;

  public FeaturedContentView_ViewBinding(FeaturedContentView target, View source) {
    this.target = target;

    target.mCardTitleText = Utils.findRequiredViewAsType(source, R.id.text_card_title, "field 'mCardTitleText'", TextView.class);
    target.mContentTitleText = Utils.findRequiredViewAsType(source, R.id.text_content_title, "field 'mContentTitleText'", TextView.class);
    target.mCallToActionText = Utils.findRequiredViewAsType(source, R.id.text_call_to_action, "field 'mCallToActionText'", TextView.class);
  }

  @Override
  public void unbind() {
    FeaturedContentView target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardTitleText = null;
    target.mContentTitleText = null;
    target.mCallToActionText = null;
  }
}
