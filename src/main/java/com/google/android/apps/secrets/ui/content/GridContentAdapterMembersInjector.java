package com.google.android.apps.secrets.ui.content;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;

/**
 * Mirrors ContentAdapterMembersInjector for the grid subclass. It sets the same host and
 * actionsProvider fields, and rejects a null instance the same way.
 */
public final class GridContentAdapterMembersInjector implements a.a_2<GridContentAdapter> {
  private final javax.a.a_2<AnalyticsHelper> contentRepositoryProvider;
  private final javax.a.a_2<ContentActionsMenu> actionsMenuProvider;

  public GridContentAdapterMembersInjector(
      javax.a.a_2<AnalyticsHelper> contentRepositoryProvider,
      javax.a.a_2<ContentActionsMenu> actionsMenuProvider) {
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
    assert actionsMenuProvider != null;
    this.actionsMenuProvider = actionsMenuProvider;
  }

  @Override
  public void a(GridContentAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.host = contentRepositoryProvider.b();
    instance.actionsProvider = actionsMenuProvider.b();
  }

  public static a.a_2<GridContentAdapter> create(
      javax.a.a_2<AnalyticsHelper> contentRepositoryProvider,
      javax.a.a_2<ContentActionsMenu> actionsMenuProvider) {
    return new GridContentAdapterMembersInjector(contentRepositoryProvider, actionsMenuProvider);
  }
}
