/*
 * Binds the activity's toolbar field to the required view with its id, failing when that view is
 * absent or of another type, and clears the field on unbind.
 */
package com.google.android.apps.secrets.ui.flagged;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class FlaggedContentActivity$$ViewBinder<T extends FlaggedContentActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624052, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, 2131624052, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
