/*
 * Fills the injected fields of a ContentAdapter after it is constructed. injectMembers sets host
 * from contentRepositoryProvider, which supplies an AnalyticsHelper, and actionsProvider from
 * actionsMenuProvider, calling each provider once per injection. The static inject methods set one
 * of those fields each from the provider given to them.
 */
package com.google.android.apps.secrets.ui.content;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;

public final class ContentAdapterMembersInjector implements dagger.MembersInjector<ContentAdapter> {
  private final javax.inject.Provider<AnalyticsHelper> contentRepositoryProvider;
  private final javax.inject.Provider<ContentActionsMenu> actionsMenuProvider;

  public ContentAdapterMembersInjector(
      javax.inject.Provider<AnalyticsHelper> contentRepositoryProvider,
      javax.inject.Provider<ContentActionsMenu> actionsMenuProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, at injection time.
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
    assert actionsMenuProvider != null;
    this.actionsMenuProvider = actionsMenuProvider;
  }

  @Override
  public void injectMembers(ContentAdapter instance) {
    // A null instance fails fast, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether separate adapters share one AnalyticsHelper or ContentActionsMenu depends entirely
    // on the providers passed in.
    instance.host = contentRepositoryProvider.get();
    instance.actionsProvider = actionsMenuProvider.get();
  }

  public static dagger.MembersInjector<ContentAdapter> create(
      javax.inject.Provider<AnalyticsHelper> contentRepositoryProvider,
      javax.inject.Provider<ContentActionsMenu> actionsMenuProvider) {
    return new ContentAdapterMembersInjector(contentRepositoryProvider, actionsMenuProvider);
  }

  public static void injectContentRepository(
      ContentAdapter instance, javax.inject.Provider<AnalyticsHelper> contentRepositoryProvider) {
    instance.host = contentRepositoryProvider.get();
  }

  public static void injectActionsMenu(
      ContentAdapter instance, javax.inject.Provider<ContentActionsMenu> actionsMenuProvider) {
    instance.actionsProvider = actionsMenuProvider.get();
  }
}
