/*
 * Builds GuidePresenter instances. Each get asks both providers for a repository and a network
 * checker and passes them to the constructor. It then runs the members injector over the new
 * object, so each call returns a separate presenter.
 */
package com.google.android.apps.secrets.ui.guide;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import javax.inject.Provider;

public final class GuidePresenter_Factory implements Factory<GuidePresenter> {
  private final MembersInjector<GuidePresenter> membersInjector;
  private final Provider<SecretsRepository> repositoryProvider;
  private final Provider<NetworkChecker> connectivityProvider;

  @Override
  public GuidePresenter get() {
    return newGuidePresenter();
  }

  public GuidePresenter_Factory(
      MembersInjector<GuidePresenter> membersInjector,
      Provider<SecretsRepository> repositoryProvider,
      Provider<NetworkChecker> connectivityProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider fails only
    // when get is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
  }

  /**
   * The injector runs after construction, so it can only set fields, never the constructor's
   * repository or checker.
   */
  public GuidePresenter newGuidePresenter() {
    return MembersInjectors.injectMembers(
        membersInjector, new GuidePresenter(repositoryProvider.get(), connectivityProvider.get()));
  }

  public static Factory<GuidePresenter> create(
      MembersInjector<GuidePresenter> membersInjector,
      Provider<SecretsRepository> repositoryProvider,
      Provider<NetworkChecker> connectivityProvider) {
    return new GuidePresenter_Factory(membersInjector, repositoryProvider, connectivityProvider);
  }
}
