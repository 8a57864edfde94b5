/*
 * Builds SettingsPresenter instances for Dagger. Each get() asks both providers for current
 * values, constructs a new presenter, and runs the members injector on it. The static create
 * method wraps the three dependencies in a factory.
 */
package com.google.android.apps.secrets.ui.settings2;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
  private final MembersInjector<SettingsPresenter> membersInjector;

  private final Provider<SecretsRepository> repositoryProvider;

  private final Provider<RxBus> eventBusProvider;

  public SettingsPresenterFactory(
      MembersInjector<SettingsPresenter> membersInjector,
      Provider<SecretsRepository> repositoryProvider,
      Provider<RxBus> eventBusProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise null providers are
    // stored unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public SettingsPresenter get() {
    return createPresenter();
  }

  public SettingsPresenter createPresenter() {
    // There is no caching, so each call returns a separate presenter with its own subscriptions.
    return MembersInjectors.injectMembers(membersInjector,
        new SettingsPresenter(repositoryProvider.get(), eventBusProvider.get()));
  }
  public static Factory<SettingsPresenter> create(
      MembersInjector<SettingsPresenter> membersInjector,
      Provider<SecretsRepository> repositoryProvider,
      Provider<RxBus> eventBusProvider) {
    return new SettingsPresenterFactory(membersInjector, repositoryProvider, eventBusProvider);
  }
}
