/*
 * Fills HintView's button, image and text fields by id and sends the button's clicks to
 * onActionButtonClick. unbind clears the fields and detaches the listener, and fails if called
 * twice.
 */
package com.google.android.apps.secrets.ui.foryou.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class HintView_ViewBinding implements Unbinder {
  private HintView target;

  private View viewButtonGotIt;

  public HintView_ViewBinding(final HintView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_got_it, "field 'mButton' and method 'onActionButtonClick'");
    target.mButton = Utils.castView(view, R.id.button_got_it, "field 'mButton'", Button.class);
    viewButtonGotIt = view;
    // Clicks go to onActionButtonClick, which calls the dismiss listener first and then navigates
    // according to the hint type.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionButtonClick();
      }
    });
    target.mHintImage = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'mHintImage'", ImageView.class);
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mHintText'", TextView.class);
  }

  @Override
  public void unbind() {
    HintView target = this.target;
    // target being null means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.mHintImage = null;
    target.mHintText = null;

    // Detaching the listener stops later clicks from reaching a view whose fields are now null.
    viewButtonGotIt.setOnClickListener(null);
    viewButtonGotIt = null;
  }
}
