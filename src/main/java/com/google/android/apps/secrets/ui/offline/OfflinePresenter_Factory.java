/*
 * Builds OfflinePresenter instances for Dagger. Each get call reads a repository and an event bus
 * from their providers, constructs the presenter with them, and then runs the members injector
 * over the new object before returning it. create is a static entry point that does the same as
 * the constructor.
 */
package com.google.android.apps.secrets.ui.offline;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OfflinePresenter_Factory implements Factory<OfflinePresenter> {
  private final MembersInjector<OfflinePresenter> mMembersInjector;
  private final Provider<SecretsRepository> mAccountManagerProvider;
  private final Provider<RxBus> mEventBusProvider;

  public OfflinePresenter_Factory(
      MembersInjector<OfflinePresenter> membersInjector,
      Provider<SecretsRepository> accountManagerProvider,
      Provider<RxBus> eventBusProvider) {
    // These asserts fire only when the JVM runs with assertions enabled; otherwise a null provider
    // is stored and fails later, in get.
    assert membersInjector != null;
    mMembersInjector = membersInjector;
    assert accountManagerProvider != null;
    mAccountManagerProvider = accountManagerProvider;
    assert eventBusProvider != null;
    mEventBusProvider = eventBusProvider;
  }

  @Override
  public OfflinePresenter get() {
    // The providers are read on every get, so whether the repository and bus are shared is decided
    // by the providers' scope, not here.
    return MembersInjectors.injectMembers(
        mMembersInjector,
        new OfflinePresenter(mAccountManagerProvider.get(), mEventBusProvider.get()));
  }

  public static Factory<OfflinePresenter> create(
      MembersInjector<OfflinePresenter> membersInjector,
      Provider<SecretsRepository> accountManagerProvider,
      Provider<RxBus> eventBusProvider) {
    return new OfflinePresenter_Factory(
        membersInjector, accountManagerProvider, eventBusProvider);
  }
}
