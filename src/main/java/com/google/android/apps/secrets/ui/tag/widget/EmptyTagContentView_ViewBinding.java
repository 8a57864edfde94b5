/*
 * Connects EmptyTagContentView's text field to the inflated layout and clears it again. The
 * constructor looks up the required TextView, and unbind nulls both the field and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.google.android.apps.secrets.ui.tag.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class EmptyTagContentView_ViewBinding implements Unbinder {
  private EmptyTagContentView target;

  @UiThread
  public EmptyTagContentView_ViewBinding(EmptyTagContentView target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or is not a TextView.
    target.mEmptyTagText = Utils.findRequiredViewAsType(source, R.id.text_empty_tag, "field 'mEmptyTagText'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyTagContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyTagText = null;
  }
}
