/*
 * Wires an ErrorView to its layout. The constructor finds both images, both texts and both buttons
 * in the source view and stores them in the target's fields. It also makes the contact and reload
 * buttons call onContactRequested and onReloadData. unbind clears every field and both click
 * listeners, and throws if it is called a second time.
 */
package com.google.android.apps.secrets.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class ErrorView_ViewBinding implements Unbinder {
  private ErrorView target;

  private View contactButtonView;

  private View reloadButtonView;

  public ErrorView_ViewBinding(final ErrorView target, View source) {
    this.target = target;

    View view;
    target.mErrorImage = Utils.findRequiredViewAsType(source, R.id.image_error, "field 'mErrorImage'", ImageView.class);
    target.mErrorLoopImage = Utils.findRequiredViewAsType(source, R.id.image_error_loop, "field 'mErrorLoopImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_error_title, "field 'mTitleText'", TextView.class);
    target.mMessageText = Utils.findRequiredViewAsType(source, R.id.text_error_message, "field 'mMessageText'", TextView.class);
    // Both buttons are stored as plain Views, because only their clicks are used. They are also
    // kept in this binding so that unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.button_error_contact, "field 'mContactButton' and method 'onContactRequested'");
    target.mContactButton = view;
    contactButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactRequested();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_error_reload, "field 'mReloadButton' and method 'onReloadData'");
    target.mReloadButton = view;
    reloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadData();
      }
    });
  }

  @Override
  public void unbind() {
    ErrorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above instead of nulling the
    // fields twice.
    this.target = null;

    target.mErrorImage = null;
    target.mErrorLoopImage = null;
    target.mTitleText = null;
    target.mMessageText = null;
    target.mContactButton = null;
    target.mReloadButton = null;

    contactButtonView.setOnClickListener(null);
    contactButtonView = null;
    reloadButtonView.setOnClickListener(null);
    reloadButtonView = null;
  }
}
