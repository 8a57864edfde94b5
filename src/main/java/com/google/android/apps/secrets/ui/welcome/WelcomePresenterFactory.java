/*
 * Dagger factory that builds a new WelcomePresenter on every get call. It passes the presenter the
 * repository from its provider, then runs the members injector on it before returning it.
 */
package com.google.android.apps.secrets.ui.welcome;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.google.android.apps.secrets.data.SecretsRepository;

import javax.inject.Provider;

/**
 * Creates {@link WelcomePresenter} instances and injects their members.
 */
public final class WelcomePresenterFactory<T extends WelcomeScreen>
    implements Factory<WelcomePresenter<T>> {
  private final MembersInjector<WelcomePresenter<T>> membersInjector;
  private final Provider<SecretsRepository> dataManagerProvider;
  public WelcomePresenterFactory(
      MembersInjector<WelcomePresenter<T>> membersInjector,
      Provider<SecretsRepository> dataManagerProvider) {
    // Like the injector's checks, these asserts only fire when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public WelcomePresenter<T> get() {
    return MembersInjectors.injectMembers(
        membersInjector, new WelcomePresenter<T>(dataManagerProvider.get()));
  }

  /**
   * Static entry point for building the factory, with T left open so one factory class serves any
   * WelcomeScreen subtype.
   */
  public static <T extends WelcomeScreen> Factory<WelcomePresenter<T>> create(
      MembersInjector<WelcomePresenter<T>> membersInjector,
      Provider<SecretsRepository> dataManagerProvider) {
    return new WelcomePresenterFactory<T>(membersInjector, dataManagerProvider);
  }
}
