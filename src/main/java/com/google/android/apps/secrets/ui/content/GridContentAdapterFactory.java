/*
 * Dagger factory that returns a new GridContentAdapter on each call, after the injector has set
 * host and actionsProvider on it. The adapter starts with no full-width filter and basic mode off
 * until a LayoutStrategy configures it.
 */
package com.google.android.apps.secrets.ui.content;

/**
 * Every get() builds a new GridContentAdapter and hands it, with the members injector, to MembersInjectors.injectMembers.
 */
public final class GridContentAdapterFactory implements dagger.internal.Factory<GridContentAdapter> {
  private final dagger.MembersInjector<GridContentAdapter> gridContentAdapterMembersInjector;

  public GridContentAdapterFactory(
      dagger.MembersInjector<GridContentAdapter> gridContentAdapterMembersInjector) {
    // Null is rejected here only when Java assertions are enabled.
    assert gridContentAdapterMembersInjector != null;
    this.gridContentAdapterMembersInjector = gridContentAdapterMembersInjector;
  }

  public GridContentAdapter get() {
    return dagger.internal.MembersInjectors.injectMembers(
        gridContentAdapterMembersInjector, new GridContentAdapter());
  }

  public static dagger.internal.Factory<GridContentAdapter> create(
      dagger.MembersInjector<GridContentAdapter> gridContentAdapterMembersInjector) {
    return new GridContentAdapterFactory(gridContentAdapterMembersInjector);
  }
}
