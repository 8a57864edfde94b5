/*
 * Fills FooterButtonsView's two Button fields by id and routes their clicks to its two handler
 * methods. It keeps the clicked views so that unbind can remove the listeners along with the
 * fields.
 */
package com.google.android.apps.secrets.ui.foryou.widget;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class FooterButtonsView_ViewBinding implements Unbinder {
  private FooterButtonsView target;

  /**
   * Held only so unbind can detach the listener it set on this view.
   */
  private View viewButtonCompleted;

  private View viewButtonDismissed;

  public FooterButtonsView_ViewBinding(final FooterButtonsView target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, so the same instance serves both the field and the
    // click listener; the message names both uses.
    view = Utils.findRequiredView(source, R.id.button_completed, "field 'mCompletedButton' and method 'onButtonCompletedClick'");
    target.mCompletedButton = Utils.castView(view, R.id.button_completed, "field 'mCompletedButton'", Button.class);
    viewButtonCompleted = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables after the previous
    // one, so a fast double tap logs a single event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonCompletedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_dismissed, "field 'mDismissedButton' and method 'onButtonDismissedClick'");
    target.mDismissedButton = Utils.castView(view, R.id.button_dismissed, "field 'mDismissedButton'", Button.class);
    viewButtonDismissed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonDismissedClick();
      }
    });
  }

  @Override
  public void unbind() {
    FooterButtonsView target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompletedButton = null;
    target.mDismissedButton = null;

    // Removing the listeners drops their reference to target, so the buttons stop calling into it
    // after unbind.
    viewButtonCompleted.setOnClickListener(null);
    viewButtonCompleted = null;
    viewButtonDismissed.setOnClickListener(null);
    viewButtonDismissed = null;
  }
}
