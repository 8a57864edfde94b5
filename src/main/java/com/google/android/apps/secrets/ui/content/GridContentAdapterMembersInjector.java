/*
 * Injects a GridContentAdapter just as ContentAdapterMembersInjector injects a ContentAdapter.
 * injectMembers fetches an AnalyticsHelper for host and a ContentActionsMenu for actionsProvider,
 * with one call to each provider per injection. With ContentActionsMenuFactory as the menu
 * provider, each adapter gets its own menu and therefore its own action cache.
 */
package com.google.android.apps.secrets.ui.content;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;

public final class GridContentAdapterMembersInjector implements dagger.MembersInjector<GridContentAdapter> {
  private final javax.inject.Provider<AnalyticsHelper> contentRepositoryProvider;
  private final javax.inject.Provider<ContentActionsMenu> actionsMenuProvider;

  public GridContentAdapterMembersInjector(
      javax.inject.Provider<AnalyticsHelper> contentRepositoryProvider,
      javax.inject.Provider<ContentActionsMenu> actionsMenuProvider) {
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
    assert actionsMenuProvider != null;
    this.actionsMenuProvider = actionsMenuProvider;
  }

  @Override
  public void injectMembers(GridContentAdapter instance) {
    // Fails on null before either provider is called, so no provider value is wasted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.host = contentRepositoryProvider.get();
    instance.actionsProvider = actionsMenuProvider.get();
  }

  /**
   * Only wraps the two providers; nothing is fetched until injectMembers runs.
   */
  public static dagger.MembersInjector<GridContentAdapter> create(
      javax.inject.Provider<AnalyticsHelper> contentRepositoryProvider,
      javax.inject.Provider<ContentActionsMenu> actionsMenuProvider) {
    return new GridContentAdapterMembersInjector(contentRepositoryProvider, actionsMenuProvider);
  }
}
