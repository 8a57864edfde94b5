/*
 * Fills a SettingsActivity from two providers. The RxBus provider is handed to
 * ActivityMembersInjector.injectRxBus, and the AnalyticsHelper provider's value goes into
 * preferences.
 */
package com.google.android.apps.secrets.ui.settings2;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.base.ActivityMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<RxBus> storeProvider;

  private final Provider<AnalyticsHelper> preferencesProvider;

  public SettingsActivity_MembersInjector(
      Provider<RxBus> storeProvider, Provider<AnalyticsHelper> preferencesProvider) {
    // Java asserts run only when assertions are enabled. Otherwise a null provider is stored
    // without complaint.
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<RxBus> storeProvider, Provider<AnalyticsHelper> preferencesProvider) {
    return new SettingsActivity_MembersInjector(storeProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // A null instance fails at once with a clear message rather than partway through the
    // assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityMembersInjector.injectRxBus(instance, storeProvider);
    instance.preferences = preferencesProvider.get();
  }
}
