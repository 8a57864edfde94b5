package com.google.android.apps.secrets.ui.content;

public final class ContentAdapterFactory implements a.a.b_2 {
  private final a.a_2<ContentAdapter> contentAdapterMembersInjector;

  public ContentAdapterFactory(
      a.a_2<ContentAdapter> contentAdapterMembersInjector) {
    assert contentAdapterMembersInjector != null;
    this.contentAdapterMembersInjector = contentAdapterMembersInjector;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * Every call builds a new ContentAdapter and hands it, with the members injector, to a.a.c.a,
   * whose result is returned.
   */
  public ContentAdapter get() {
    return a.a.c.a(
        contentAdapterMembersInjector, new ContentAdapter());
  }

  public static a.a.b_2<ContentAdapter> create(
      a.a_2<ContentAdapter> contentAdapterMembersInjector) {
    return new ContentAdapterFactory(contentAdapterMembersInjector);
  }
}
