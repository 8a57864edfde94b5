package com.google.android.apps.secrets.ui.content;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;

/**
 * Fills host and actionsProvider on a ContentAdapter from the two providers.
 */
public final class ContentAdapterMembersInjector implements a.a_2<ContentAdapter> {
  private final javax.a.a_2<AnalyticsHelper> contentRepositoryProvider;
  private final javax.a.a_2<ContentActionsMenu> actionsMenuProvider;

  public ContentAdapterMembersInjector(
      javax.a.a_2<AnalyticsHelper> contentRepositoryProvider,
      javax.a.a_2<ContentActionsMenu> actionsMenuProvider) {
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
    assert actionsMenuProvider != null;
    this.actionsMenuProvider = actionsMenuProvider;
  }

  @Override
  public void a(ContentAdapter instance) {
    // A null instance is rejected before any provider is read. Otherwise each provider is read
    // once per call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.host = contentRepositoryProvider.b();
    instance.actionsProvider = actionsMenuProvider.b();
  }

  public static a.a_2<ContentAdapter> create(
      javax.a.a_2<AnalyticsHelper> contentRepositoryProvider,
      javax.a.a_2<ContentActionsMenu> actionsMenuProvider) {
    return new ContentAdapterMembersInjector(contentRepositoryProvider, actionsMenuProvider);
  }

  /**
   * These single-field setters do no null check of their own, so a null instance fails on the
   * field write.
   */
  public static void injectContentRepository(
      ContentAdapter instance, javax.a.a_2<AnalyticsHelper> contentRepositoryProvider) {
    instance.host = contentRepositoryProvider.b();
  }

  public static void injectActionsMenu(
      ContentAdapter instance, javax.a.a_2<ContentActionsMenu> actionsMenuProvider) {
    instance.actionsProvider = actionsMenuProvider.b();
  }
}
