/*
 * Butter Knife binding for WelcomeActivity. The constructor finds the required views in source,
 * stores them in the activity's fields, and wires the next and skip buttons to goToNextScreen and
 * skipSignIn through debouncing click listeners. unbind reverses this exactly once, clearing the
 * fields and detaching the listeners.
 */
package com.google.android.apps.secrets.ui.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these buttons.
   */
  private View nextButtonView;
  private View skipButtonView;

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    // Required lookups throw if no view with that id exists or it has the wrong type, naming the
    // field in the message.
    target.mWelcomeViewContainer = Utils
      .findRequiredViewAsType(source, R.id.container_welcome_view, "field 'mWelcomeViewContainer'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_next, "field 'mNextButton' and method 'goToNextScreen'");
    target.mNextButton = Utils.castView(view, R.id.button_next, "field 'mNextButton'", Button.class);
    nextButtonView = view;
    // A debouncing listener filters rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goToNextScreen();
      }
    });
    target.mProgressBottomBar = Utils
      .findRequiredViewAsType(source, R.id.progress_bottom_bar, "field 'mProgressBottomBar'", ProgressBar.class);
    target.mProgressWelcome = Utils
      .findRequiredViewAsType(source, R.id.progress_welcome, "field 'mProgressWelcome'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.button_skip, "method 'skipSignIn'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.skipSignIn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mWelcomeViewContainer = null;
    target.mNextButton = null;
    target.mProgressBottomBar = null;
    target.mProgressWelcome = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
