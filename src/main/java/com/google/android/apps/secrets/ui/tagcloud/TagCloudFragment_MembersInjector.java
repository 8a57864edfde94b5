/*
 * Fills TagCloudFragment's presenter and bus fields from two Dagger providers when the fragment
 * calls inject. Each injectMembers call asks both providers again, so whether instances are shared
 * depends on how those providers are scoped.
 */
package com.google.android.apps.secrets.ui.tagcloud;

import com.google.android.apps.secrets.helpers.RxBus;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * The injector for {@link TagCloudFragment}'s members.
 */
public final class TagCloudFragment_MembersInjector implements MembersInjector<TagCloudFragment> {
  private final Provider<TagCloudPresenter> presenterProvider;
  private final Provider<RxBus> busProvider;

  public TagCloudFragment_MembersInjector(
      Provider<TagCloudPresenter> presenterProvider, Provider<RxBus> busProvider) {
    // These asserts are only checked when the JVM runs with assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<TagCloudFragment> create(
      Provider<TagCloudPresenter> presenterProvider, Provider<RxBus> busProvider) {
    return new TagCloudFragment_MembersInjector(presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(TagCloudFragment instance) {
    // A null instance is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.bus = busProvider.get();
  }
}
