/*
 * Started service that registers the device through the repository on an IO thread and then stops
 * itself. Every start records its id. A start that arrives while a registration is still
 * subscribed is ignored. On success or failure, the service stops using the newest recorded id,
 * and onDestroy unsubscribes any registration still running.
 */
package com.google.android.apps.secrets.fcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.apps.secrets.SecretsApplication;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.local.AppPreferences;
import com.google.android.apps.secrets.data.model.DeviceRegistration;

import timber.log.Timber;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Background service which performs FCM device registration via {@link SecretsRepository}.
 */
public class FcmRegistrationService extends Service {

  SecretsRepository mDataManager;
  AppPreferences mPreferencesHelper;

  /** Helper to create intent to call this service. */
  public static Intent createIntent(Context context) {
    return new Intent(context, FcmRegistrationService.class);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    SecretsApplication.get(this).getComponent().inject(this);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, final int startId) {
    // Recorded before the in-progress check so that ignored starts still count. For example, with
    // starts 1 and 2 where 2 is ignored, lastStartId is 2 and stopSelf(2) stops the service;
    // stopSelf(1) would not, because 1 is no longer the latest start.
    lastStartId = startId;
    if (registrationSubscription != null && !registrationSubscription.isUnsubscribed()) {
      // Registration subscription still in progress, no need to call again.
      return START_NOT_STICKY;
    }
    Timber.i("Starting registration service.");
    registrationSubscription = mDataManager.registerDevice().subscribeOn(Schedulers.io())
        .subscribe(new SingleSubscriber<DeviceRegistration>() {
          @Override
          public void onSuccess(DeviceRegistration response) {
            Timber.i("Registered device successfully!");
            // lastStartId is the newest start, ignored ones included, so this stops the service.
            stopSelf(lastStartId);
          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e, "There was an error registering the device");
            stopSelf(lastStartId);
          }
        });
    // Sticky only for a start that launched a registration, so the system may recreate the service
    // if its process dies mid-registration; ignored starts return START_NOT_STICKY.
    return START_STICKY;
  }

  private Subscription registrationSubscription;
  /**
   * Volatile because the callbacks may read it on an Rx thread while onStartCommand writes it on
   * the main thread.
   */
  private volatile int lastStartId;

  @Override
  public void onDestroy() {
    if (registrationSubscription != null) {
      registrationSubscription.unsubscribe();
    }
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
