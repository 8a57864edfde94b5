package com.google.android.apps.secrets.fcm;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.Callable;

import rx.Single;

/**
 * Provides the FCM token wrapped in a {@link Single}.
 */
public class FcmTokenProvider {
  public Single<String> getFcmToken() {
    // The token is read only inside call, each time the Callable is invoked.
    return Single.defer(new Callable<Single<String>>() {
      @Override
      public Single<String> call() throws Exception {
        // Retrieve token and return it
        return Single.just(FirebaseInstanceId.getInstance().getToken());
      }
    });
  }
}
