/*
 * Dagger members injector that fills the repository field of a DismissFeaturedCardService from a
 * provider. The static create method only calls the constructor, and injectMembers must run on a
 * non-null instance before the service can use its repository.
 */
package com.google.android.apps.secrets.data.service;

import dagger.MembersInjector;

import com.google.android.apps.secrets.data.SecretsRepository;

import javax.inject.Provider;

public final class DismissFeaturedCardServiceMembersInjector implements MembersInjector<DismissFeaturedCardService> {
  private final Provider<SecretsRepository> dataManagerProvider;

  public DismissFeaturedCardServiceMembersInjector(Provider<SecretsRepository> dataManagerProvider) {  
    // Only checked when Java assertions are enabled; otherwise a null provider is stored and fails
    // later, at injection.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<DismissFeaturedCardService> create(
      Provider<SecretsRepository> dataManagerProvider) {
    return new DismissFeaturedCardServiceMembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(DismissFeaturedCardService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = dataManagerProvider.get();
  }
}
