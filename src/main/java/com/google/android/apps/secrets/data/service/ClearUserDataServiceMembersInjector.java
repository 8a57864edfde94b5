/*
 * Dagger MembersInjector that fills ClearUserDataService's package-visible repository field from a
 * Provider. create is a static factory, and the constructor's null check is an assert, active only
 * when assertions are enabled.
 */
package com.google.android.apps.secrets.data.service;

import com.google.android.apps.secrets.data.SecretsRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ClearUserDataServiceMembersInjector implements MembersInjector<ClearUserDataService> {
  private final Provider<SecretsRepository> repositoryProvider;

  public ClearUserDataServiceMembersInjector(Provider<SecretsRepository> repositoryProvider) {  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ClearUserDataService> create(Provider<SecretsRepository> repositoryProvider) {  
    return new ClearUserDataServiceMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ClearUserDataService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection.
    instance.repository = repositoryProvider.get();
  }
}
