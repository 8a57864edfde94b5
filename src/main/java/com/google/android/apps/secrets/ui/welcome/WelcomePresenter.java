/*
 * Drives the welcome flow over a SecretsRepository: it loads the current user, signs in with a
 * token, and loads or saves notification preferences. Each of these runs as an RxJava Single on
 * the io scheduler and delivers its result on the main thread. Every public call first checks that
 * a view is attached and cancels all four subscriptions, so at most one request is in flight and
 * starting a new one drops the callbacks of any other. The last fetched or saved preferences are
 * kept in settings as the fallback shown after an error.
 */
package com.google.android.apps.secrets.ui.welcome;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.SignedOutException;
import com.google.android.apps.secrets.data.model.NotificationPreferences;
import com.google.android.apps.secrets.data.model.SettingsResult;
import com.google.android.apps.secrets.data.model.UserAccount;
import com.google.android.apps.secrets.ui.base.MvpPresenter;

import timber.log.Timber;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomePresenter<T extends WelcomeScreen> extends MvpPresenter<T> {

  private final SecretsRepository dataManager;
  private Subscription loadUserSubscription;
  private Subscription signInSubscription;
  private Subscription notificationSettingsSubscription;
  private Subscription saveSettingsSubscription;

  /**
   * All flags start false, so a load failure before any success shows notifications as off.
   */
  @VisibleForTesting
  NotificationPreferences settings
      = new NotificationPreferences(false, false, false, false, false);

  public WelcomePresenter(SecretsRepository dataManager) {
    this.dataManager = dataManager;
  }

  @Override
  public void detachView() {
    super.detachView();
    // Pending requests are cancelled so their callbacks never reach the view once it is detached.
    cancelSubscriptions();
  }

  public void loadUser() {
    checkViewAttached();
    cancelSubscriptions();
    getView().setWelcomeProgressVisible(true);
    // Where subscribeOn sits in the chain does not matter: the repository work runs on io, and the
    // callbacks run on the main thread because of observeOn.
    loadUserSubscription = dataManager.getPersonalState()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new SingleSubscriber<UserAccount>() {
          @Override
          public void onSuccess(UserAccount user) {
            // User loaded
            getView().onUserLoaded(true, user);
            getView().setWelcomeProgressVisible(false);
          }

          @Override
          public void onError(Throwable e) {
            // SignedOutException is the expected signed-out case and is not logged, but every
            // error is reported as a new user with a null account.
            if (!(e instanceof SignedOutException)) {
              Timber.e(e, "There was an error loading the user");
            }
            // User wasn't loaded
            getView().onUserLoaded(false, null);
            getView().setWelcomeProgressVisible(false);
          }
        });
  }

  public void signIn(String idToken, UserAccount account) {
    checkViewAttached();
    cancelSubscriptions();
    getView().setBottomBarProgressVisible(true);
    // Next stays disabled while the server call runs and is re-enabled on both success and error,
    // so a second sign-in cannot start in the meantime.
    getView().setNextButtonEnabled(false);

    signInSubscription = dataManager.signIn(idToken, account)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<SettingsResult>() {
          @Override
          public void onSuccess(SettingsResult result) {
            // Signed In
            getView().setBottomBarProgressVisible(false);
            // The view gets the account passed into signIn, and the SettingsResult from the server
            // is not used.
            getView().onSignedIn(account);
            getView().setNextButtonEnabled(true);
          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e, "Sign in call to server failed");
            getView().setBottomBarProgressVisible(false);
            getView().showSignInError();
            getView().setNextButtonEnabled(true);
          }
        });

  }

  private void cancelSubscriptions() {
    if (loadUserSubscription != null && !loadUserSubscription.isUnsubscribed()) {
      loadUserSubscription.unsubscribe();
    }
    if (signInSubscription != null && !signInSubscription.isUnsubscribed()) {
      signInSubscription.unsubscribe();
    }
    if (notificationSettingsSubscription != null && !notificationSettingsSubscription.isUnsubscribed()) {
      notificationSettingsSubscription.unsubscribe();
    }
    if (saveSettingsSubscription != null && !saveSettingsSubscription.isUnsubscribed()) {
      saveSettingsSubscription.unsubscribe();
    }
  }

  public void loadNotificationSettings() {
    checkViewAttached();
    cancelSubscriptions();
    getView().setSettingsProgressVisible(true);

    notificationSettingsSubscription = dataManager.getNotificationPreferences()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new SingleSubscriber<NotificationPreferences>() {
          @Override
          public void onSuccess(NotificationPreferences value) {
            settings = value;
            updateNotificationsIndicator(value);
            getView().setSettingsProgressVisible(false);
          }

          @Override
          public void onError(Throwable error) {
            // On failure the indicator falls back to the last known preferences, which are all
            // false until a load or save succeeds.
            updateNotificationsIndicator(settings);
            getView().setSettingsProgressVisible(false);
            Timber.e(error, "There was an error getting notification settings.");
          }
        });
  }

  public void saveNotificationSettings(boolean checked) {
    checkViewAttached();
    cancelSubscriptions();
    getView().setSettingsProgressVisible(true);

    // The single toggle value is written to all six preference flags, so the result is either all
    // on or all off.
    saveSettingsSubscription
        = dataManager.updateNotificationPreferences(checked, checked, checked, checked, checked, checked)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new SingleSubscriber<NotificationPreferences>() {
          @Override
          public void onSuccess(NotificationPreferences value) {
            // The saved preferences become the new fallback, and the indicator is not touched on
            // success.
            settings = value;
            getView().setSettingsProgressVisible(false);
          }

          @Override
          public void onError(Throwable error) {
            // On failure the indicator is reset from the last known preferences before the error
            // dialog is shown.
            updateNotificationsIndicator(settings);
            getView().showNotificationSettingsError();
            getView().setSettingsProgressVisible(false);
            Timber.e(error, "There was an error saving notification settings.");
          }
        });
  }

  @MainThread
  private void updateNotificationsIndicator(@NonNull NotificationPreferences settings) {
    boolean announcements = settings.announcements;
    boolean latestBestPractices = settings.latestBestPractices;
    boolean latestPosts = settings.latestPosts;
    boolean latestVideos = settings.latestVideos;
    boolean tagsToFollow = settings.addedToHome;

    // If any notification type is enabled, indicate notifications are on
    boolean notificationsOn = announcements || latestBestPractices || latestPosts || latestVideos
        || tagsToFollow;
    getView().setNotificationsChecked(notificationsOn);
  }
}
