/*
 * Creates a new ForYouPresenter on each get call from one value of each of the repository, event
 * and connectivity providers, then runs the presenter members injector on it and returns that same
 * instance. The static create method and the constructor only store the four providers, checking
 * with assertions that none is null.
 */
package com.google.android.apps.secrets.ui.foryou;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.ui.common.EventSubscriber;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ForYouPresenterFactory implements Factory<ForYouPresenter> {
  private final MembersInjector<ForYouPresenter> presenterProvider;
  private final Provider<SecretsRepository> repositoryProvider;
  private final Provider<EventSubscriber> asyncLoaderProvider;
  private final Provider<NetworkChecker> connectivityProvider;

  public ForYouPresenterFactory(
      MembersInjector<ForYouPresenter> presenterProvider,
      Provider<SecretsRepository> repositoryProvider,
      Provider<EventSubscriber> asyncLoaderProvider,
      Provider<NetworkChecker> connectivityProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert asyncLoaderProvider != null;
    this.asyncLoaderProvider = asyncLoaderProvider;
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public ForYouPresenter get() {
    return createPresenter();
  }

  /**
   * Constructor arguments are taken from the providers at this moment, so each presenter gets
   * whatever its providers hand out per call, and field injection happens only after construction.
   */
  public ForYouPresenter createPresenter() {
    return MembersInjectors.injectMembers(
        presenterProvider,
        new ForYouPresenter(repositoryProvider.get(), asyncLoaderProvider.get(), connectivityProvider.get()));
  }

  public static Factory<ForYouPresenter> create(
      MembersInjector<ForYouPresenter> presenterProvider,
      Provider<SecretsRepository> repositoryProvider,
      Provider<EventSubscriber> asyncLoaderProvider,
      Provider<NetworkChecker> connectivityProvider) {
    return new ForYouPresenterFactory(
        presenterProvider, repositoryProvider, asyncLoaderProvider, connectivityProvider);
  }
}
