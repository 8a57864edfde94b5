/*
 * Fills a SettingsActivity's injected members from two Providers. The RxBus provider goes through
 * the shared ActivityMembersInjector.injectRxBus helper, and the AnalyticsHelper provider's get()
 * result lands in settingsSaver. The constructor and create only store the providers, so nothing
 * is fetched until injectMembers runs.
 */
package com.google.android.apps.secrets.ui.settings;

import dagger.MembersInjector;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.base.ActivityMembersInjector;

import javax.inject.Provider;

public final class SettingsActivityMembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<RxBus> dataSourceProvider;

  private final Provider<AnalyticsHelper> settingsStoreProvider;

  public SettingsActivityMembersInjector(
      Provider<RxBus> dataSourceProvider,
      Provider<AnalyticsHelper> settingsStoreProvider) {
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert settingsStoreProvider != null;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<RxBus> dataSourceProvider,
      Provider<AnalyticsHelper> settingsStoreProvider) {
    return new SettingsActivityMembersInjector(dataSourceProvider, settingsStoreProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // A null activity fails with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself, not a fetched instance, is handed to the shared helper.
    ActivityMembersInjector.injectRxBus(instance, dataSourceProvider);
    instance.settingsSaver = settingsStoreProvider.get();
  }
}
