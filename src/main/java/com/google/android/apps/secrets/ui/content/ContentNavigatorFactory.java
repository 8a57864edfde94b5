/*
 * Dagger factory that builds a new ContentNavigator on every get() from the current Context and
 * AnalyticsHelper providers; create() only wraps the two providers.
 */
package com.google.android.apps.secrets.ui.content;

import android.content.Context;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;

public final class ContentNavigatorFactory implements dagger.internal.Factory<ContentNavigator> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<AnalyticsHelper> contentRepositoryProvider;

  public ContentNavigatorFactory(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AnalyticsHelper> contentRepositoryProvider) {
    // Checked only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  /**
   * Both providers are read at call time, so a navigator built later gets whatever Context the
   * provider returns then.
   */
  public ContentNavigator get() {
    return new ContentNavigator(
        contextProvider.get(),
        contentRepositoryProvider.get());
  }

  public static dagger.internal.Factory<ContentNavigator> create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AnalyticsHelper> contentRepositoryProvider) {
    return new ContentNavigatorFactory(
        contextProvider,
        contentRepositoryProvider);
  }
}
