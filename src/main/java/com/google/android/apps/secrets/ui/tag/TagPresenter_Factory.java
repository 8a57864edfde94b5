/*
 * Builds TagPresenter instances for the dependency graph. Each get() takes a repository and a
 * network checker from their providers, constructs a new presenter with them, and runs the members
 * injector over it before returning it.
 */
package com.google.android.apps.secrets.ui.tag;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.NetworkChecker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TagPresenter_Factory implements Factory<TagPresenter> {
  private final MembersInjector<TagPresenter> membersInjector;

  private final Provider<SecretsRepository> dataManagerProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public TagPresenter_Factory(
      MembersInjector<TagPresenter> membersInjector,
      Provider<SecretsRepository> dataManagerProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    // These asserts reject null arguments only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert networkCheckerProvider != null;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public TagPresenter get() {
    // Construction comes before member injection, so injected fields are filled only after the
    // constructor has finished.
    return MembersInjectors.injectMembers(
        membersInjector,
        new TagPresenter(dataManagerProvider.get(), networkCheckerProvider.get()));
  }

  public static Factory<TagPresenter> create(
      MembersInjector<TagPresenter> membersInjector,
      Provider<SecretsRepository> dataManagerProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    return new TagPresenter_Factory(membersInjector, dataManagerProvider, networkCheckerProvider);
  }
}
