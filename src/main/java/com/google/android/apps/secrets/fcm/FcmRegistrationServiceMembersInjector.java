/*
 * Dagger members injector for FcmRegistrationService: it stores a repository provider and an
 * AppPreferences provider, and injectMembers writes one value from each into the service's
 * mDataManager and mPreferencesHelper fields.
 */
package com.google.android.apps.secrets.fcm;

import dagger.MembersInjector;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.local.AppPreferences;

import javax.inject.Provider;

public final class FcmRegistrationServiceMembersInjector implements MembersInjector<FcmRegistrationService> {
  private final Provider<SecretsRepository> dataManagerProvider;
  private final Provider<AppPreferences> preferencesHelperProvider;

  public FcmRegistrationServiceMembersInjector(Provider<SecretsRepository> dataManagerProvider, Provider<AppPreferences> preferencesHelperProvider) {  
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Forwards to the constructor; both providers must be non-null, which the constructor asserts
   * only when assertions are enabled.
   */
  public static MembersInjector<FcmRegistrationService> create(Provider<SecretsRepository> dataManagerProvider, Provider<AppPreferences> preferencesHelperProvider) {
    return new FcmRegistrationServiceMembersInjector(dataManagerProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(FcmRegistrationService instance) {  
    // A null service triggers a NullPointerException before either provider is called, so nothing
    // is fetched for a bad call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataManager = dataManagerProvider.get();
    instance.mPreferencesHelper = preferencesHelperProvider.get();
  }
}
