package com.google.android.apps.secrets.ui.offline;

import com.google.android.apps.secrets.ui.base.MvpView;

/**
 * The interface for interacting with a {@link OfflineView}.
 */
public interface OfflineMvpView extends MvpView {
  /**
   * Shows the message meant for a signed-in user.
   */
  void showSignedInMessage();

  /**
   * Shows the Saved button if the visible parameter is true. Otherwise hides the Saved button.
   */
  void setSavedButtonVisible(boolean visible);

  /**
   * Shows the message meant for a signed-out user.
   */
  void showSignedOutMessage();
}
