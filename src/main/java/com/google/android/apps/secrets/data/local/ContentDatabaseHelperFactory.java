/*
 * Dagger factory that, on each get(), builds a new ContentDatabaseHelper from the context provider
 * and runs the members injector on it before returning it. The static create method is a shortcut
 * for the constructor.
 */
package com.google.android.apps.secrets.data.local;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ContentDatabaseHelperFactory implements
    Factory<ContentDatabaseHelper> {

  private final MembersInjector<ContentDatabaseHelper> helperMembersInjector;
  private final Provider<Context> contextProvider;

  public ContentDatabaseHelperFactory(
      MembersInjector<ContentDatabaseHelper> helperMembersInjector,
      Provider<Context> contextProvider) {
    // These asserts take effect only when Java assertions are enabled.
    assert helperMembersInjector != null;
    this.helperMembersInjector = helperMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentDatabaseHelper get() {
    // Constructing the helper does not open the database file. That happens at the first
    // getWritableDatabase or getReadableDatabase call.
    return MembersInjectors.injectMembers(
        helperMembersInjector,
        new ContentDatabaseHelper(contextProvider.get()));
  }

  public static Factory<ContentDatabaseHelper> create(
      MembersInjector<ContentDatabaseHelper> helperMembersInjector,
      Provider<Context> contextProvider) {
    return new ContentDatabaseHelperFactory(helperMembersInjector, contextProvider);
  }
}
