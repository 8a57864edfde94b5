/*
 * Connects the offline view's child views to its fields and its two buttons to its click handlers,
 * and clears those fields again on unbind. bind looks up each view by id in the source and fails
 * when one is missing. It casts the image and the two text views to their field types and keeps
 * both buttons as plain views.
 */
package com.google.android.apps.secrets.ui.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import pl.droidsonroids.gif.GifImageView;

public class OfflineView$$ViewBinder<T extends OfflineView> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624202, "field 'mOfflineImage'");
    target.mOfflineImage = finder.castView(view, 2131624202, "field 'mOfflineImage'");
    view = finder.findRequiredView(source, 2131624203, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, 2131624203, "field 'mTitleText'");
    view = finder.findRequiredView(source, 2131624204, "field 'mMessageText'");
    target.mMessageText = finder.castView(view, 2131624204, "field 'mMessageText'");
    view = finder.findRequiredView(source, 2131624206, "field 'mSavedButton' and method 'onSavedButtonClicked'");
    target.mSavedButton = view;
    // The click goes through a debouncing listener, so a second click in quick succession is
    // dropped instead of calling the handler twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSavedButtonClicked();
        }
      });
    view = finder.findRequiredView(source, 2131624205, "field 'mReloadButton' and method 'onReloadData'");
    target.mReloadButton = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onReloadData();
        }
      });
  }

  /**
   * unbind only nulls the fields; the click listeners set in bind stay on the button views.
   */
  @Override public void unbind(T target) {
    target.mOfflineImage = null;
    target.mTitleText = null;
    target.mMessageText = null;
    target.mSavedButton = null;
    target.mReloadButton = null;
  }
}
