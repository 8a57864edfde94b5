package com.google.android.apps.secrets.ui.welcome;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.O;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.DataModels.Refreshing;
import com.google.android.apps.secrets.data.model.UserAccount;
import com.google.android.apps.secrets.fcm.NotificationChannels;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.DialogUtils;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.helpers.SignInHelper;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.notifications.NotificationsActivity;
import com.google.android.apps.secrets.ui.welcome.widget.WelcomeFeaturesView;
import com.google.android.apps.secrets.ui.welcome.widget.WelcomeNotificationsView;
import com.google.android.apps.secrets.ui.welcome.widget.WelcomeView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;

import javax.inject.Inject;

public class WelcomeActivity extends BaseActivity implements WelcomeScreen {

  /**
   * Request codes used to route results in onActivityResult.
   */
  private static final int SIGN_IN = 1;
  private static final int NOTIFICATION_TOPICS_UPDATED = 2;

  @Inject
  AnalyticsHelper analytics;

  @Inject
  WelcomePresenter<WelcomeScreen> presenter;

  @Inject
  RxBus sessionManager;

  @Inject
  NotificationChannels fcmRegistrar;

  @BindView(R.id.container_welcome_view)
  FrameLayout mWelcomeViewContainer;

  @BindView(R.id.button_next)
  Button mNextButton;

  @BindView(R.id.progress_bottom_bar)
  ProgressBar mProgressBottomBar;

  @BindView(R.id.progress_welcome)
  ProgressBar mProgressWelcome;

  private boolean existingUser = false;
  private UserAccount user = null;
  private WelcomePage currentPage = WelcomePage.WELCOME;

  private enum WelcomePage {
    WELCOME, FEATURES, NOTIFICATIONS
  }

  public static Intent newIntent(Context context) {
    return new Intent(context, WelcomeActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome_v2);
    ButterKnife.bind(this);
    getComponent().inject(this);
    analytics.logScreenView("Onboarding v2");
    presenter.attachView(this);

    // Restore where the user was, so rotation doesn't restart onboarding.
    if (savedInstanceState != null) {
      currentPage = (WelcomePage) savedInstanceState.get("KEY_CURRENT_PAGE");
      user = savedInstanceState.getParcelable("KEY_USER");
      existingUser = savedInstanceState.getBoolean("KEY_EXISTING_USER");

      // If restoring to the notifications screen, set the notifications indicator
      WelcomeNotificationsView notificationsView = findNotificationsView();
      if (notificationsView != null) {
        notificationsView.setNotificationsEnabledIndicator(
            savedInstanceState.getBoolean("KEY_NOTIFS_ENABLED", false));
      }
    }

    // Create notification channels on O+
    if (SDK_INT >= O) {
      fcmRegistrar.createNotificationChannels();
    }

    // On restoration, if a new user has been loaded, just show the page
    // Otherwise load user
    if (user != null && !existingUser) {
      showPage(currentPage, false);
    } else {
      presenter.loadUser();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The page is saved with putSerializable and read back with get() plus a cast, so the key and
    // type must stay paired with onCreate.
    outState.putSerializable("KEY_CURRENT_PAGE", currentPage);
    outState.putParcelable("KEY_USER", user);
    outState.putSerializable("KEY_EXISTING_USER", existingUser);

    // If on the notifications screen, save whether the push card notifications switch is on
    WelcomeNotificationsView notificationsView = findNotificationsView();
    if (notificationsView != null) {
      outState.putBoolean("KEY_NOTIFS_ENABLED", notificationsView.isToggleChecked());
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Load the notification settings, so we can set the notifications indicator again
    if (currentPage == WelcomePage.NOTIFICATIONS) {
      // If on the notifications page, ensure that push card topics are synced
      if (SDK_INT >= O) {
        fcmRegistrar.updateTopicSubscriptions();
      }
      presenter.loadNotificationSettings();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.detachView();
  }

  @OnClick(R.id.button_skip)
  public void skipSignIn() {
    // User wants to skip onboarding
    // Log the page it was skipped from, then post a refresh event on the bus
    switch(currentPage) {
      case WELCOME:
        analytics.logOnboardingV2Skipped("Onboarding v2 - Welcome");
        break;
      case FEATURES:
        analytics.logOnboardingV2Skipped("Onboarding v2 - Features");
        break;
      case NOTIFICATIONS:
        analytics.logOnboardingV2Skipped("Onboarding v2 - Notifications");
        break;
      default:
        break;
    }
    sessionManager.post(new Refreshing());
    finish();
  }

  @OnClick(R.id.button_next)
  public void goToNextScreen() {

    switch (currentPage) {
      case WELCOME:
        analytics.logOnboardingV2NextClicked("Onboarding v2 - Welcome");
        // Move to Features page
        showPage(WelcomePage.FEATURES);
        break;
      case FEATURES:
        analytics.logOnboardingV2NextClicked("Onboarding v2 - Features");
        // New users sign in at this step. On success, onActivityResult goes to presenter.signIn,
        // then onSignedIn, which opens NOTIFICATIONS.
        if (!existingUser) {
          // Move to the Notifications screen after sign in on the Features screen
          analytics.logSignInClicked();
          startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(getGoogleApiClient()), SIGN_IN);
        } else {
          // Move to the notifications screen
          // Existing users will have already signed in
          showPage(WelcomePage.NOTIFICATIONS);
        }
        break;
      case NOTIFICATIONS:
        analytics.logOnboardingV2NextClicked("Onboarding v2 - Notifications");

        finishOnboarding();
        break;
      default:
        break;
    }
  }

  private void showPage(WelcomePage page) {
    showPage(page, true);
  }

  private void showPage(WelcomePage page, boolean refreshSettings) {
    // Any views currently present should be removed
    mWelcomeViewContainer.removeAllViews();

    // Check which welcome page to show, then update the state
    switch (page) {
      case WELCOME:
        // The personalised view is used only for an existing user whose account has loaded.
        WelcomeView welcomeView = (existingUser && user != null) ? new WelcomeView(this, user)
            : new WelcomeView(this);
        mWelcomeViewContainer.addView(welcomeView);
        currentPage = WelcomePage.WELCOME;
        break;
      case FEATURES:
        WelcomeFeaturesView featuresView = new WelcomeFeaturesView(this);
        mWelcomeViewContainer.addView(featuresView);
        currentPage = WelcomePage.FEATURES;
        break;
      case NOTIFICATIONS:
        WelcomeNotificationsView welcomeNotificationsView;

        // Show modified notifications view for New Users and Existing Users
        if (!existingUser) {
          welcomeNotificationsView = new WelcomeNotificationsView(this,
              WelcomeNotificationsView.UserType.NEW, user);
        } else {
          welcomeNotificationsView = new WelcomeNotificationsView(this,
              WelcomeNotificationsView.UserType.EXISTING, user);
        }

        // On O+ open the system notification settings, otherwise the in-app notifications screen
        welcomeNotificationsView.setCustomiseNotificationsListener(
            new WelcomeNotificationsView.CustomiseListener() {
              @Override
              public void onCustomise() {
                // On O+ the system app-notification screen is opened for a result, so the topics
                // can be resynced on return under NOTIFICATION_TOPICS_UPDATED.
                if (Build.VERSION.SDK_INT >= O) {
                  Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                  intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                  startActivityForResult(intent, NOTIFICATION_TOPICS_UPDATED);
                } else {
                  startActivity(NotificationsActivity.createIntent(WelcomeActivity.this));
                }
              }
            }
        );
        // False only on restore, where the saved toggle state must survive.
        if (refreshSettings) {
          // Ensure notification topic subscriptions are up-to-date, then reload the settings
          if (Build.VERSION.SDK_INT >= O) {
            fcmRegistrar.updateTopicSubscriptions();
          }
          presenter.loadNotificationSettings();
        }

        // Save the notification settings when the toggle changes
        welcomeNotificationsView.setNotificationToggleListener(toggleScheduled -> {
          presenter.saveNotificationSettings(toggleScheduled);
        });
        mWelcomeViewContainer.addView(welcomeNotificationsView);
        currentPage = WelcomePage.NOTIFICATIONS;
        break;
    }
  }

  private void finishOnboarding() {
    sessionManager.post(new Refreshing());
    analytics.logOnboardingV2Completed();
    finish();
  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    super.onConnectionFailed(connectionResult);
    // Without a connection, sign-in can't start, so Next stays off even on pages that don't need
    // it.
    mNextButton.setEnabled(false);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case SIGN_IN:
        if (resultCode == RESULT_OK) {
          analytics.logAccountSelected();
          final GoogleSignInResult result = Auth.GoogleSignInApi
              .getSignInResultFromIntent(data);
          try {
            presenter.signIn(SignInHelper.extractIdToken(result), new UserAccount(result.getSignInAccount()));
          } catch (SignInHelper.SignInException e) {
            if (e.isSignInFailed()) {
              showSignInError();
            }
          }
        } else if (resultCode == RESULT_CANCELED) {
          analytics.logAccountSelectionDismissed();
        }
        break;
      case NOTIFICATION_TOPICS_UPDATED:
        // Topics may have been updated -- ensure we're subscribed correctly in FCM
        // i.e. from notification permissions in Settings
        if (Build.VERSION.SDK_INT >= O) {
          fcmRegistrar.updateTopicSubscriptions();
        }
        // Reload, as these settings may have changed
        presenter.loadNotificationSettings();
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  // Delegated MvpView Methods
  @Override
  public void setBottomBarProgressVisible(boolean visible) {
    mProgressBottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onSignedIn(UserAccount account) {
    // Once signed in, update the user
    user = account;
    showPage(WelcomePage.NOTIFICATIONS);
  }

  @Override
  public void showSignInError() {
    DialogUtils.createErrorDialog(this, R.string.error_sign_in).show();
  }

  @Override
  public void setNextButtonEnabled(boolean state) {
    mNextButton.setEnabled(state);
  }

  @Override
  public void setWelcomeProgressVisible(boolean visible) {
    mProgressWelcome.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onUserLoaded(boolean existingUser, UserAccount user) {
    // Update values and show the current page
    this.existingUser = existingUser;
    this.user = user;
    // Shown with a settings refresh. On restore, currentPage may already be NOTIFICATIONS.
    showPage(currentPage);
  }

  @Override
  public void setNotificationsChecked(boolean checked) {
    WelcomeNotificationsView view = findNotificationsView();
    // Only try to update the view if the view is actually on the notifications screen
    if (view != null) {
      view.setNotificationsEnabledIndicator(checked);
    }
  }

  @Override
  public void setSettingsProgressVisible(boolean visible) {
    mProgressBottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showNotificationSettingsError() {
    DialogUtils.createErrorDialog(this, R.string.error_notification_settings_save).show();
  }

  /**
   * Returns null whenever the notifications page isn't showing, and callers skip their update
   * then.
   */
  private WelcomeNotificationsView findNotificationsView() {
    WelcomeNotificationsView view = null;
    // Retrieve the notifications screen to modify
    for (int i = 0; i < mWelcomeViewContainer.getChildCount(); i++) {
      View child = mWelcomeViewContainer.getChildAt(i);
      if (child instanceof WelcomeNotificationsView) {
        view = (WelcomeNotificationsView) child;
        break;
      }
    }
    return view;
  }
}
