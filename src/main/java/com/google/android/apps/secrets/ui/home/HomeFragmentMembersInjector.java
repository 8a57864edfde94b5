/*
 * Wires a HomeFragment through three providers. A null fragment throws NullPointerException before
 * any provider is asked; otherwise the fields are set in this order: analytics, presenter, then
 * contentAdapter. Whether the same presenter or adapter returns on later calls is up to the
 * providers.
 */
package com.google.android.apps.secrets.ui.home;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills HomeFragment's analytics, presenter and contentAdapter fields. Every injectMembers
 * call asks each provider again.
 */
public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
  /**
   * Supplies an AnalyticsHelper despite its name.
   */
  private final Provider<AnalyticsHelper> userSettingsProvider;

  private final Provider<HomePresenter> presenterProvider;

  private final Provider<HomeAdapter> adapterProvider;

  public HomeFragmentMembersInjector(
      Provider<AnalyticsHelper> userSettingsProvider,
      Provider<HomePresenter> presenterProvider,
      Provider<HomeAdapter> adapterProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null is stored and
    // fails on the first injectMembers.
    assert userSettingsProvider != null;
    this.userSettingsProvider = userSettingsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Static shortcut to the constructor, with the same argument order.
   */
  public static MembersInjector<HomeFragment> create(
      Provider<AnalyticsHelper> userSettingsProvider,
      Provider<HomePresenter> presenterProvider,
      Provider<HomeAdapter> adapterProvider) {
    return new HomeFragmentMembersInjector(userSettingsProvider, presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The AnalyticsHelper from userSettingsProvider goes into analytics; types, not names,
    // decide this wiring.
    instance.analytics = userSettingsProvider.get();
    instance.presenter = presenterProvider.get();
    instance.contentAdapter = adapterProvider.get();
  }
}
