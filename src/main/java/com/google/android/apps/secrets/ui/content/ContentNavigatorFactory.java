package com.google.android.apps.secrets.ui.content;

import android.content.Context;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;

/**
 * Every get() builds a new navigator. The context from contextProvider is kept and used to start
 * activities and services.
 */
public final class ContentNavigatorFactory implements a.a.b_2 {
  private final javax.a.a_2<Context> contextProvider;
  private final javax.a.a_2<AnalyticsHelper> contentRepositoryProvider;

  public ContentNavigatorFactory(
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<AnalyticsHelper> contentRepositoryProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider fails in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public ContentNavigator get() {
    return new ContentNavigator(
        contextProvider.b(),
        contentRepositoryProvider.b());
  }

  public static a.a.b_2<ContentNavigator> create(
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<AnalyticsHelper> contentRepositoryProvider) {
    return new ContentNavigatorFactory(
        contextProvider,
        contentRepositoryProvider);
  }
}
