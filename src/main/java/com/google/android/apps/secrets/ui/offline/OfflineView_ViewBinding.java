/*
 * Connects OfflineView's widgets to its fields by id and routes clicks on the Saved and Reload
 * buttons to its handler methods. The constructor looks up each view in source and fails if a
 * required id is missing or has the wrong type. unbind reverses every field assignment and removes
 * both click listeners. The two button references are also kept in this object so unbind can still
 * reach them after the target's fields are nulled.
 */
package com.google.android.apps.secrets.ui.offline;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

import pl.droidsonroids.gif.GifImageView;

public class OfflineView_ViewBinding implements Unbinder {
  private OfflineView target;

  /**
   * Own copies of the buttons, needed because unbind nulls the target's fields before it removes
   * the listeners.
   */
  private View savedButton;
  private View reloadButton;

  public OfflineView_ViewBinding(final OfflineView target, View source) {
    this.target = target;

    View view;
    target.mOfflineImage = Utils.findRequiredViewAsType(source, R.id.image_offline,
        "field 'mOfflineImage'", GifImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_offline_title,
        "field 'mTitleText'", TextView.class);
    target.mMessageText = Utils.findRequiredViewAsType(source, R.id.text_offline_message,
        "field 'mMessageText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_offline_saved,
        "field 'mSavedButton' and method 'onSavedButtonClicked'");
    target.mSavedButton = view;
    savedButton = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onSavedButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSavedButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_offline_reload,
        "field 'mReloadButton' and method 'onReloadData'");
    target.mReloadButton = view;
    reloadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReloadData();
      }
    });
  }

  @Override
  public void unbind() {
    OfflineView target = this.target;
    // unbind can run only once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOfflineImage = null;
    target.mTitleText = null;
    target.mMessageText = null;
    target.mSavedButton = null;
    target.mReloadButton = null;

    savedButton.setOnClickListener(null);
    savedButton = null;
    reloadButton.setOnClickListener(null);
    reloadButton = null;
  }
}
