/*
 * Dagger MembersInjector for CompletedStateService. It holds one Provider for the repository and
 * one for the RxBus, and injectMembers assigns both package-visible fields. The constructor's null
 * checks are asserts, which run only with assertions enabled, while a null target instance always
 * throws NullPointerException.
 */
package com.google.android.apps.secrets.data.service;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.RxBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CompletedStateServiceMembersInjector implements MembersInjector<CompletedStateService> {
  private final Provider<SecretsRepository> repositoryProvider;
  private final Provider<RxBus> eventBusProvider;

  public CompletedStateServiceMembersInjector(Provider<SecretsRepository> repositoryProvider, Provider<RxBus> eventBusProvider) {  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<CompletedStateService> create(Provider<SecretsRepository> repositoryProvider, Provider<RxBus> eventBusProvider) {  
    return new CompletedStateServiceMembersInjector(repositoryProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(CompletedStateService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks both providers again, repository first, then the event bus.
    instance.repository = repositoryProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
