/*
 * Builds ExternalContentPresenter instances for dependency injection. get() delegates to
 * newInstance(), which asks the repository and network-checker providers for their current values,
 * passes them to the presenter's constructor and then runs the members injector over the new
 * presenter. create() is the static way to wrap the three collaborators in a factory.
 */
package com.google.android.apps.secrets.ui.externalcontent;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.NetworkChecker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() call builds a new presenter from the values its providers give at that moment.
 */
public final class ExternalContentPresenter_Factory implements Factory<ExternalContentPresenter> {
  /**
   * Despite its name, this holds a MembersInjector, which runs member injection on each presenter
   * after it is constructed.
   */
  private final MembersInjector<ExternalContentPresenter> presenterProvider;
  private final Provider<SecretsRepository> repositoryProvider;
  private final Provider<NetworkChecker> connectivityProvider;

  public ExternalContentPresenter_Factory(MembersInjector<ExternalContentPresenter> presenterProvider, Provider<SecretsRepository> repositoryProvider,
      Provider<NetworkChecker> connectivityProvider) {
    // These null checks only run when Java assertions are enabled; without them, a null argument
    // is stored and fails later in newInstance().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public ExternalContentPresenter get() {
    return newInstance();
  }

  public ExternalContentPresenter newInstance() {
    // The presenter is constructed first so the members injector works on a fully built object;
    // the providers are queried again on every call.
    return MembersInjectors.injectMembers(presenterProvider, new ExternalContentPresenter(repositoryProvider.get(), connectivityProvider.get()));
  }

  public static Factory<ExternalContentPresenter> create(MembersInjector<ExternalContentPresenter> presenterProvider,
      Provider<SecretsRepository> repositoryProvider, Provider<NetworkChecker> connectivityProvider) {
    return new ExternalContentPresenter_Factory(presenterProvider, repositoryProvider, connectivityProvider);
  }
}
