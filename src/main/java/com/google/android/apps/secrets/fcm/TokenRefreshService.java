/*
 * Reacts to FCM token refreshes: it marks the stored registration as not sent, then checks sign-in
 * state and starts FcmRegistrationService only for a signed-in user. Only the latest subscription
 * is kept, so onDestroy can release it.
 */
package com.google.android.apps.secrets.fcm;

import com.google.android.apps.secrets.SecretsApplication;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.firebase.iid.FirebaseInstanceIdService;

import timber.log.Timber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Handles the refresh of FCM tokens.
 */
public class TokenRefreshService extends FirebaseInstanceIdService {

  SecretsRepository mDataManager;

  private Subscription subscription;

  @Override
  public void onCreate() {
    super.onCreate();
    SecretsApplication.get(this).getComponent().inject(this);
  }

  @Override
  public void onDestroy() {
    if (subscription != null) {
      subscription.unsubscribe();
    }
    super.onDestroy();
  }

  @Override
  public void onTokenRefresh() {
    // Cleared before the sign-in check, so the flag is reset even when the user is signed out and
    // no registration starts now.
    mDataManager.getPreferences().setRegistrationSent(false);

    subscription = mDataManager.isSignedIn().subscribe(new Action1<Boolean>() {
      @Override
      public void call(Boolean isSignedIn) {
        if (isSignedIn) {
          startService(FcmRegistrationService.createIntent(TokenRefreshService.this));
        } else {
          Timber.i("OnTokenRefresh called, but user is not signed in.");
        }
      }
    });
  }
}
