package com.google.android.apps.secrets.ui.content;

/**
 * Every get() builds a new GridContentAdapter and hands it, with the members injector, to a.a.c.a.
 */
public final class GridContentAdapterFactory implements a.a.b_2 {
  private final a.a_2<GridContentAdapter> gridContentAdapterMembersInjector;

  public GridContentAdapterFactory(
      a.a_2<GridContentAdapter> gridContentAdapterMembersInjector) {
    assert gridContentAdapterMembersInjector != null;
    this.gridContentAdapterMembersInjector = gridContentAdapterMembersInjector;
  }

  @Override
  public Object b() {
    return get();
  }

  public GridContentAdapter get() {
    return a.a.c.a(
        gridContentAdapterMembersInjector, new GridContentAdapter());
  }

  public static a.a.b_2<GridContentAdapter> create(
      a.a_2<GridContentAdapter> gridContentAdapterMembersInjector) {
    return new GridContentAdapterFactory(gridContentAdapterMembersInjector);
  }
}
