/*
 * Builds MainPresenter instances for Dagger. Each get() takes a fresh value from the repository,
 * RxBus and AnalyticsHelper providers, passes them to the constructor in that order, then runs the
 * members injector on the new presenter. The static create method only wraps the constructor.
 */
package com.google.android.apps.secrets.ui.main;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.RxBus;

public final class MainPresenter_Factory implements dagger.internal.Factory<MainPresenter> {
  private final dagger.MembersInjector<MainPresenter> membersInjector;
  private final javax.inject.Provider<SecretsRepository> dataManagerProvider;
  private final javax.inject.Provider<RxBus> repositoryProvider;
  private final javax.inject.Provider<AnalyticsHelper> preferencesProvider;

  public MainPresenter_Factory(
      dagger.MembersInjector<MainPresenter> membersInjector,
      javax.inject.Provider<SecretsRepository> dataManagerProvider,
      javax.inject.Provider<RxBus> repositoryProvider,
      javax.inject.Provider<AnalyticsHelper> preferencesProvider) {
    // These asserts reject a null provider only when JVM assertions are enabled; otherwise a null
    // shows up later as a failure in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MainPresenter get() {
    // Nothing is cached here, so each call returns a newly built presenter.
    return newInstance();
  }

  public MainPresenter newInstance() {
    // Members are injected only after the constructor returns, so they are not yet set while it
    // runs.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector,
        new MainPresenter(
            dataManagerProvider.get(),
            repositoryProvider.get(),
            preferencesProvider.get()));
  }

  public static dagger.internal.Factory<MainPresenter> create(
      dagger.MembersInjector<MainPresenter> membersInjector,
      javax.inject.Provider<SecretsRepository> dataManagerProvider,
      javax.inject.Provider<RxBus> repositoryProvider,
      javax.inject.Provider<AnalyticsHelper> preferencesProvider) {
    return new MainPresenter_Factory(
        membersInjector, dataManagerProvider, repositoryProvider, preferencesProvider);
  }
}
