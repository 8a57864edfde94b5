/*
 * Dagger members injector for SavedContentService. It stores three providers, and injectMembers
 * fetches a value from each and writes the repository, notification manager and event bus into the
 * matching fields of the service.
 */
package com.google.android.apps.secrets.data.service;

import android.app.NotificationManager;

import dagger.MembersInjector;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.RxBus;

import javax.inject.Provider;

public final class SavedContentServiceMembersInjector implements MembersInjector<SavedContentService> {
  private final Provider<SecretsRepository> dataManagerProvider;
  private final Provider<NotificationManager> notificationManagerProvider;
  private final Provider<RxBus> eventBusProvider;

  public SavedContentServiceMembersInjector(Provider<SecretsRepository> dataManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<RxBus> eventBusProvider) {  
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<SavedContentService> create(Provider<SecretsRepository> dataManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<RxBus> eventBusProvider) {
    return new SavedContentServiceMembersInjector(dataManagerProvider, notificationManagerProvider, eventBusProvider);
  }

  /**
   * Each call fetches new values from the three providers, so injecting the same service twice
   * overwrites its fields with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(SavedContentService instance) {  
    // Fails fast with a NullPointerException on a null service, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = dataManagerProvider.get();
    instance.notificationManager = notificationManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
