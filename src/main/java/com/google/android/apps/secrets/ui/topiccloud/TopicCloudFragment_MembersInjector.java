/*
 * Fills the presenter field of a TopicCloudFragment from a provider. Passing a null fragment
 * throws NullPointerException. Each call asks the provider again.
 */
package com.google.android.apps.secrets.ui.topiccloud;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TopicCloudFragment_MembersInjector implements MembersInjector<TopicCloudFragment> {
  private final Provider<TopicCloudPresenter> presenterProvider;

  public TopicCloudFragment_MembersInjector(Provider<TopicCloudPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TopicCloudFragment> create(Provider<TopicCloudPresenter> presenterProvider) {
    return new TopicCloudFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TopicCloudFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the field directly, which requires presenter to be visible within the package rather
    // than private.
    instance.presenter = presenterProvider.get();
  }
}
