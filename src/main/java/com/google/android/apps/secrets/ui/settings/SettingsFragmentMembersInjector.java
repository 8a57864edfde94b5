/*
 * Fills a SettingsFragment's four package-visible fields from Providers: AnalyticsHelper into
 * settingsStore, NetworkChecker into connectivity, SettingsPresenter into presenter and
 * JobScheduler into jobScheduler. The constructor and create only store the providers. Each get()
 * happens inside injectMembers, so the fragment must be injected before any of these fields is
 * read.
 */
package com.google.android.apps.secrets.ui.settings;

import android.app.job.JobScheduler;

import dagger.MembersInjector;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.NetworkChecker;

import javax.inject.Provider;

public final class SettingsFragmentMembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<AnalyticsHelper> settingsStoreProvider;

  private final Provider<NetworkChecker> connectivityProvider;

  private final Provider<SettingsPresenter> presenterProvider;

  private final Provider<JobScheduler> jobSchedulerProvider;

  public SettingsFragmentMembersInjector(
      Provider<AnalyticsHelper> settingsStoreProvider,
      Provider<NetworkChecker> connectivityProvider,
      Provider<SettingsPresenter> presenterProvider,
      Provider<JobScheduler> jobSchedulerProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider shows
    // up later as a NullPointerException in injectMembers.
    assert settingsStoreProvider != null;
    this.settingsStoreProvider = settingsStoreProvider;
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert jobSchedulerProvider != null;
    this.jobSchedulerProvider = jobSchedulerProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<AnalyticsHelper> settingsStoreProvider,
      Provider<NetworkChecker> connectivityProvider,
      Provider<SettingsPresenter> presenterProvider,
      Provider<JobScheduler> jobSchedulerProvider) {
    return new SettingsFragmentMembersInjector(
        settingsStoreProvider, connectivityProvider, presenterProvider, jobSchedulerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A null fragment fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() afresh; whether instances are shared depends on how each provider
    // is scoped.
    instance.settingsStore = settingsStoreProvider.get();
    instance.connectivity = connectivityProvider.get();
    instance.presenter = presenterProvider.get();
    instance.jobScheduler = jobSchedulerProvider.get();
  }
}
