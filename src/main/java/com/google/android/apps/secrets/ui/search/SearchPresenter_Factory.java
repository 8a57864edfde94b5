/*
 * Builds SearchPresenter instances for Dagger. get constructs one from the two providers' current
 * values, then passes it through the members injector so any field or method injection runs after
 * the constructor.
 */
package com.google.android.apps.secrets.ui.search;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.NetworkChecker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> membersInjector;

  private final Provider<SecretsRepository> repositoryProvider;

  private final Provider<NetworkChecker> connectivityProvider;

  public SearchPresenter_Factory(
      MembersInjector<SearchPresenter> membersInjector,
      Provider<SecretsRepository> repositoryProvider,
      Provider<NetworkChecker> connectivityProvider) {
    // These asserts act only when JVM assertions are enabled; otherwise a null provider is not
    // caught here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public SearchPresenter get() {
    return createPresenter();
  }

  public SearchPresenter createPresenter() {
    // Each call creates a new presenter and asks both providers again.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SearchPresenter(repositoryProvider.get(), connectivityProvider.get()));
  }

  /**
   * Static entry point that only wraps the constructor.
   */
  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> membersInjector,
      Provider<SecretsRepository> repositoryProvider,
      Provider<NetworkChecker> connectivityProvider) {
    return new SearchPresenter_Factory(membersInjector, repositoryProvider, connectivityProvider);
  }
}
