/*
 * Dagger members injector for DismissedStateService: it keeps a repository provider and an RxBus
 * provider, and on each injectMembers call it asks both for a value and writes them into the
 * service's repository and eventBus fields.
 */
package com.google.android.apps.secrets.data.service;

import dagger.MembersInjector;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.RxBus;

import javax.inject.Provider;

public final class DismissedStateServiceMembersInjector implements MembersInjector<DismissedStateService> {
  private final Provider<SecretsRepository> dataManagerProvider;
  private final Provider<RxBus> eventBusProvider;

  public DismissedStateServiceMembersInjector(Provider<SecretsRepository> dataManagerProvider, Provider<RxBus> eventBusProvider) {  
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<DismissedStateService> create(Provider<SecretsRepository> dataManagerProvider, Provider<RxBus> eventBusProvider) {
    return new DismissedStateServiceMembersInjector(dataManagerProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(DismissedStateService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get runs on every injection, so each injected service receives whatever the
    // providers hand out at that moment, taken in this order: repository, then event bus.
    instance.repository = dataManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
