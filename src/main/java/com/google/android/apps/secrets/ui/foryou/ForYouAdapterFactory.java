/*
 * Builds a new ForYouAdapter on each get call, runs the given members injector on it, and returns
 * that same instance once its fields are filled. The adapter's data observer is already registered
 * by its constructor at that point.
 */
package com.google.android.apps.secrets.ui.foryou;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ForYouAdapterFactory implements Factory<ForYouAdapter> {
  private final MembersInjector<ForYouAdapter> adapterProvider;

  public ForYouAdapterFactory(MembersInjector<ForYouAdapter> adapterProvider) {
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public ForYouAdapter get() {
    return createAdapter();
  }

  public ForYouAdapter createAdapter() {
    return MembersInjectors.injectMembers(adapterProvider, new ForYouAdapter());
  }

  public static Factory<ForYouAdapter> create(MembersInjector<ForYouAdapter> adapterProvider) {
    return new ForYouAdapterFactory(adapterProvider);
  }
}
