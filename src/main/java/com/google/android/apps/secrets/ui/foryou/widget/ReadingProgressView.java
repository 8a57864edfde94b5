/*
 * Shows reading progress as a whole percentage in text and on a progress bar, with a subtitle that
 * changes at zero. Each setReadingProgress call animates the bar from the previously shown value,
 * which lastProgress carries between calls.
 */
package com.google.android.apps.secrets.ui.foryou.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;

/**
 * View that shows an animated reading progress.
 */
public class ReadingProgressView extends RelativeLayout {

  @BindView(R.id.progress_reading) ProgressBar mReadingProgress;
  @BindView(R.id.text_progress) TextView mProgressText;
  @BindView(R.id.text_subtitle) TextView mSubtitleText;
  /**
   * The percentage the bar last animated to, which is where the next animation starts; it is 0
   * before the first call.
   */
  private int lastProgress;

  public ReadingProgressView(Context context) {
    super(context);
    setUpView();
  }

  private void setUpView() {
    setBackgroundResource(R.color.bluish_gray);
    LayoutInflater.from(getContext()).inflate(R.layout.view_reading_progress, this);
    ButterKnife.bind(this);
    // Starts at 0 so the first animation runs up from an empty bar.
    lastProgress = 0;
  }

  /**
   * Sets reading progress as a fraction, 0 being the start and 1 completed reading.
   */
  public void setReadingProgress(float progress) {
    // Out-of-range input is clamped, e.g. 1.7 becomes 1 and -0.2 becomes 0; NaN passes both checks
    // and later casts to 0.
    if (progress > 1f) {
      progress = 1f;
    } else if (progress < 0f) {
      progress = 0f;
    }
    // The cast truncates, so 0.999 gives 99 and 0.005 gives 0.
    int newProgress = (int) (progress * 100f);
    // Any fraction below 0.01 counts as unread because it truncates to 0.
    if (newProgress == 0) {
      mSubtitleText.setText(R.string.card_reading_progress_subtitle_unread);
    } else {
      mSubtitleText.setText(R.string.card_reading_progress_subtitle);
    }
    String progressText =
        getResources().getString(R.string.card_reading_progress_number, newProgress);
    mProgressText.setText(progressText);

    ObjectAnimator progressAnimation =
        ObjectAnimator.ofInt(mReadingProgress, "progress", lastProgress, newProgress);
    progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    // The animation takes 10 ms per percentage point, e.g. going from 20 to 57 takes 370 ms, and
    // an unchanged value gives a zero-length animation.
    progressAnimation.setDuration(Math.abs(newProgress - lastProgress) * 10);
    progressAnimation.start();
    // Updated after starting, so a later call animates from this target even if the current
    // animation has not finished.
    lastProgress = newProgress;
  }
}
