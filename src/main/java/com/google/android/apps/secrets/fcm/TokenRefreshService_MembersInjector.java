/*
 * Injector that fills the mDataManager field of a TokenRefreshService with a SecretsRepository
 * from the given provider each time injectMembers runs.
 */
package com.google.android.apps.secrets.fcm;

import com.google.android.apps.secrets.data.SecretsRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * A MembersInjector&lt;{@link
 * com.google.android.apps.secrets.fcm.TokenRefreshService}&gt; implementation that injects
 * dependencies.
 */
public final class TokenRefreshService_MembersInjector
    implements MembersInjector<TokenRefreshService> {
  private final Provider<SecretsRepository> dataManagerProvider;

  public TokenRefreshService_MembersInjector(Provider<SecretsRepository> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<TokenRefreshService> create(
      Provider<SecretsRepository> dataManagerProvider) {
    return new TokenRefreshService_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(TokenRefreshService instance) {
    // A null target is rejected up front with NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each injection; whether it returns a shared repository depends on
    // its binding.
    instance.mDataManager = dataManagerProvider.get();
  }
}
