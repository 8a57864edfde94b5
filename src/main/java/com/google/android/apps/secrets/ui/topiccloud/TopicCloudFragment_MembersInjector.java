package com.google.android.apps.secrets.ui.topiccloud;

/**
 * Sets the fragment's presenter field from the provider.
 */
public final class TopicCloudFragment_MembersInjector implements a.a_2<TopicCloudFragment> {
  private final javax.a.a_2<TopicCloudPresenter> presenterProvider;

  public TopicCloudFragment_MembersInjector(javax.a.a_2<TopicCloudPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static a.a_2<TopicCloudFragment> create(javax.a.a_2<TopicCloudPresenter> presenterProvider) {
    return new TopicCloudFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void a(TopicCloudFragment instance) {
    // Unlike the constructor's assertion, this null check always runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A presenter is taken from the provider on every injection.
    instance.presenter = presenterProvider.b();
  }
}
