/*
 * Wires an EmptyContentView to its layout. The constructor finds the frame, title, description and
 * action button in the source view, stores them in the target's fields and routes clicks on the
 * button to startAction. unbind undoes this by nulling the fields and detaching the click
 * listener.
 */
package com.google.android.apps.secrets.ui.common;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class EmptyContentView_ViewBinding implements Unbinder {
  private EmptyContentView target;

  private View actionButtonView;

  /**
   * Each lookup is a required one, so a layout missing any of these ids fails here instead of
   * leaving a null field; the quoted strings only name the field in that failure message.
   */
  public EmptyContentView_ViewBinding(final EmptyContentView target, View source) {
    this.target = target;

    View view;
    target.mContainerFrame = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'mContainerFrame'", FrameLayout.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mDescriptionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_action, "field 'mActionButton' and method 'startAction'");
    target.mActionButton = Utils.castView(view, R.id.button_action, "field 'mActionButton'", Button.class);
    // The button is kept here too, so that unbind can still clear its listener after the target's
    // field has been nulled.
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAction();
      }
    });
  }

  @Override
  public void unbind() {
    EmptyContentView target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerFrame = null;
    target.mTitleText = null;
    target.mDescriptionText = null;
    target.mActionButton = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
