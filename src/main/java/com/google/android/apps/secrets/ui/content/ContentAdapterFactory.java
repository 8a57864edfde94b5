package com.google.android.apps.secrets.ui.content;

public final class ContentAdapterFactory implements dagger.internal.Factory<ContentAdapter> {
  private final dagger.MembersInjector<ContentAdapter> contentAdapterMembersInjector;

  public ContentAdapterFactory(
      dagger.MembersInjector<ContentAdapter> contentAdapterMembersInjector) {
    assert contentAdapterMembersInjector != null;
    this.contentAdapterMembersInjector = contentAdapterMembersInjector;
  }

  /**
   * Every call builds a new ContentAdapter and hands it, with the members injector, to MembersInjectors.injectMembers,
   * whose result is returned.
   */
  public ContentAdapter get() {
    return dagger.internal.MembersInjectors.injectMembers(
        contentAdapterMembersInjector, new ContentAdapter());
  }

  public static dagger.internal.Factory<ContentAdapter> create(
      dagger.MembersInjector<ContentAdapter> contentAdapterMembersInjector) {
    return new ContentAdapterFactory(contentAdapterMembersInjector);
  }
}
