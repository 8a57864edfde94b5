/*
 * Builds a TagCloudPresenter from the repository given by its provider, then passes it through the
 * members injector before returning it. Every get() call creates a new presenter.
 */
package com.google.android.apps.secrets.ui.tagcloud;

import com.google.android.apps.secrets.data.SecretsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * A {@link Factory} implementation that creates the {@link com.google.android.apps.secrets.ui.tagcloud.TagCloudPresenter TagCloudPresenter}.
 */
public final class TagCloudPresenter_Factory implements Factory<TagCloudPresenter> {
  @Override
  public TagCloudPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new TagCloudPresenter(dataStoreProvider.get()));
  }

  private final MembersInjector<TagCloudPresenter> membersInjector;
  private final Provider<SecretsRepository> dataStoreProvider;

  public TagCloudPresenter_Factory(
      MembersInjector<TagCloudPresenter> membersInjector,
      Provider<SecretsRepository> dataStoreProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
  }

  public static Factory<TagCloudPresenter> create(
      MembersInjector<TagCloudPresenter> membersInjector,
      Provider<SecretsRepository> dataStoreProvider) {
    return new TagCloudPresenter_Factory(membersInjector, dataStoreProvider);
  }
}
