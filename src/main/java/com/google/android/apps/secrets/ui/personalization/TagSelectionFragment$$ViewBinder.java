/*
 * Wires two views from a layout into a TagSelectionFragment. bind looks up both as required views,
 * casts them into the target's fields and routes clicks on the first to onNextButtonClick. unbind
 * clears the same two fields.
 */
package com.google.android.apps.secrets.ui.personalization;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TagSelectionFragment$$ViewBinder<T extends TagSelectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624133, "field 'mNextButton' and method 'onNextButtonClick'");
    target.mNextButton = finder.castView(view, 2131624133, "field 'mNextButton'");
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // a quick double tap submits only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onNextButtonClick();
        }
      });
    view = finder.findRequiredView(source, 2131624134, "field 'mUserImage'");
    target.mUserImage = finder.castView(view, 2131624134, "field 'mUserImage'");
  }

  /**
   * Nulling both fields lets the fragment drop its references to views that are no longer shown.
   */
  @Override public void unbind(T target) {
    target.mNextButton = null;
    target.mUserImage = null;
  }
}
