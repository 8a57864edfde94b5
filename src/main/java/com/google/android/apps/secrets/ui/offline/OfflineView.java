/*
 * A vertical, horizontally centred panel shown in place of content. It inflates its own children,
 * gets an analytics helper and a presenter by injection from the host activity's component, and
 * binds its widgets with ButterKnife. While the view sits in a window, the presenter is attached
 * and calls back through the OfflineMvpView methods to set the message and the Saved button.
 * Button clicks are logged first and then forwarded to an optional OfflineListener.
 */
package com.google.android.apps.secrets.ui.offline;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.ui.base.BaseActivity;

import pl.droidsonroids.gif.GifImageView;

public class OfflineView extends LinearLayout implements OfflineMvpView {
  @BindView(R.id.image_offline)
  GifImageView mOfflineImage;
  @BindView(R.id.text_offline_title)
  TextView mTitleText;
  @BindView(R.id.text_offline_message)
  TextView mMessageText;
  @BindView(R.id.button_offline_saved)
  View mSavedButton;
  @BindView(R.id.button_offline_reload)
  View mReloadButton;

  /**
   * Set by the injection in initView; null before that call.
   */
  AnalyticsHelper mEventTracker;
  OfflinePresenter mPresenter;

  /**
   * Picks the colour scheme in initView, so the two-argument constructor must assign it before
   * calling initView.
   */
  private int mTheme = 0;

  /** When offline View is clicked. */
  public interface OfflineListener {
    /**
     * Called when the user clicks the Reload button in Offline UI.
     */
    void onReload();
    /**
     * Called when the user clicks the Saved button in Offline UI.
     */
    void onSaved();
  }
  /**
   * Optional; clicks are still logged when no listener is set.
   */
  private OfflineListener mOfflineListener;

  public OfflineView(Context context) {
    super(context);
    initView();
  }

  public OfflineView(Context context, int theme) {
    super(context);
    mTheme = theme;
    initView();
  }

  private void initView() {
    // The tag lets a parent container find this view with findViewWithTag.
    setTag("TAG_OFFLINE");
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
    // Inflation must come before ButterKnife.bind so the bound ids exist. The context must be a
    // BaseActivity, or the cast throws ClassCastException.
    LayoutInflater.from(getContext()).inflate(R.layout.view_offline, this);
    ((BaseActivity) getContext()).getComponent().inject(this);
    ButterKnife.bind(this);

    // 0 shows light text on a dark background, 1 shows dark text on a light background.
    switch (mTheme) {
      case 0:
        mTitleText.setTextColor(Color.WHITE);
        mMessageText.setTextColor(Color.WHITE);
        mOfflineImage.setImageResource(R.drawable.gif_offline_dark);
        break;
      // A theme other than 0 or 1 matches neither case and keeps the colours and image from the
      // inflated layout.
      case 1:
        mTitleText.setTextColor(Color.BLACK);
        mMessageText.setTextColor(Color.BLACK);
        mOfflineImage.setImageResource(R.drawable.gif_offline_light);
        break;
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Attaching here rather than in the constructor ties the presenter's subscriptions to window
    // attachment; onDetachedFromWindow cancels them.
    mPresenter.attachView(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    mPresenter.detachView();
    super.onDetachedFromWindow();
  }

  @OnClick(R.id.button_offline_saved)
  public void onSavedButtonClicked() {
    mEventTracker.logSavedClicked();
    if (mOfflineListener != null) {
      mOfflineListener.onSaved();
    }
  }

  @OnClick(R.id.button_offline_reload)
  public void onReloadData() {
    mEventTracker.logOfflineReloadClicked();
    if (mOfflineListener != null) {
      mOfflineListener.onReload();
    }
  }

  public void setOfflineListener(OfflineListener listener) {
    mOfflineListener = listener;
  }

  @Override
  public void setSavedButtonVisible(boolean visible) {
    // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
    mSavedButton.setVisibility(visible ? VISIBLE : GONE);
  }

  @Override
  public void showSignedInMessage() {
    mMessageText.setText(R.string.offline_message_signed_in);
  }

  @Override
  public void showSignedOutMessage() {
    mMessageText.setText(R.string.offline_message_signed_out);
  }
}
