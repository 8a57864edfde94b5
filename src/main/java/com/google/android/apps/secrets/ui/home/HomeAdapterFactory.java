/*
 * Builds a new HomeAdapter on each get call and runs the given members injector on it before
 * returning it. create is a static shortcut to the constructor.
 */
package com.google.android.apps.secrets.ui.home;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HomeAdapterFactory implements Factory<HomeAdapter> {
  private final MembersInjector<HomeAdapter> adapterProvider;

  public HomeAdapterFactory(MembersInjector<HomeAdapter> adapterProvider) {
    // Checked only when Java assertions are enabled.
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public HomeAdapter get() {
    return MembersInjectors.injectMembers(adapterProvider, new HomeAdapter());
  }

  public static Factory<HomeAdapter> create(MembersInjector<HomeAdapter> adapterProvider) {
    return new HomeAdapterFactory(adapterProvider);
  }
}
