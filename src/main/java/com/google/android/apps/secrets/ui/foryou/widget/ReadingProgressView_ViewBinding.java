/*
 * Fills ReadingProgressView's progress bar and two TextView fields by id from the source view, and
 * unbind clears them again. A missing id or wrong view type throws, naming the field.
 */
package com.google.android.apps.secrets.ui.foryou.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class ReadingProgressView_ViewBinding implements Unbinder {
  private ReadingProgressView target;

  public ReadingProgressView_ViewBinding(ReadingProgressView target, View source) {
    this.target = target;

    target.mReadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_reading, "field 'mReadingProgress'", ProgressBar.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'mProgressText'", TextView.class);
    target.mSubtitleText = Utils.findRequiredViewAsType(source, R.id.text_subtitle, "field 'mSubtitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadingProgressView target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReadingProgress = null;
    target.mProgressText = null;
    target.mSubtitleText = null;
  }
}
