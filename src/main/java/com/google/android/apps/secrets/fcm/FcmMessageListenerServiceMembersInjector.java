/*
 * Dagger members injector for FcmMessageListenerService: it holds three providers, and
 * injectMembers sets the service's notification id helper, notification manager and repository
 * fields, which the listener reads when it builds notifications.
 */
package com.google.android.apps.secrets.fcm;

import android.app.NotificationManager;

import dagger.MembersInjector;

import com.google.android.apps.secrets.data.SecretsRepository;

import javax.inject.Provider;

public final class FcmMessageListenerServiceMembersInjector implements MembersInjector<FcmMessageListenerService> {
  /**
   * This provider yields the IdGenerator stored in mNotificationIdHelper; the listener draws
   * notification ids from it when no id is passed in.
   */
  private final Provider<IdGenerator> preferencesProvider;
  private final Provider<NotificationManager> notificationManagerProvider;
  private final Provider<SecretsRepository> dataManagerProvider;

  public FcmMessageListenerServiceMembersInjector(Provider<IdGenerator> preferencesProvider, Provider<NotificationManager> notificationManagerProvider, Provider<SecretsRepository> dataManagerProvider) {  
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<FcmMessageListenerService> create(Provider<IdGenerator> preferencesProvider, Provider<NotificationManager> notificationManagerProvider, Provider<SecretsRepository> dataManagerProvider) {
    return new FcmMessageListenerServiceMembersInjector(preferencesProvider, notificationManagerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(FcmMessageListenerService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order is id helper, then notification manager, then repository; a provider that
    // throws leaves the later fields unset.
    instance.mNotificationIdHelper = preferencesProvider.get();
    instance.mNotificationManager = notificationManagerProvider.get();
    instance.mDataManager = dataManagerProvider.get();
  }
}
