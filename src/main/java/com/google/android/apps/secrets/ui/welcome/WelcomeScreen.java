/*
 * View contract that WelcomePresenter calls back on the main thread to toggle progress bars and
 * the next button, report sign-in and user loading, and show error dialogs.
 */
package com.google.android.apps.secrets.ui.welcome;

import com.google.android.apps.secrets.data.model.UserAccount;
import com.google.android.apps.secrets.ui.base.MvpView;

public interface WelcomeScreen extends MvpView {

  void setNextButtonEnabled(boolean state);

  void setBottomBarProgressVisible(boolean visible);

  void onSignedIn(UserAccount account);

  void showSignInError();

  void setWelcomeProgressVisible(boolean visible);

  /**
   * The presenter passes existing as false and user as null whenever the user could not be loaded.
   */
  void onUserLoaded(boolean existing, UserAccount user);

  void setNotificationsChecked(boolean checked);

  void setSettingsProgressVisible(boolean visible);

  void showNotificationSettingsError();

}
