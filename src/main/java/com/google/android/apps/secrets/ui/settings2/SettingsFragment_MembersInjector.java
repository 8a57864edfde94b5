/*
 * Fills six fields of a SettingsFragment, each from one provider. AnalyticsHelper goes to
 * analytics, NetworkChecker to connectivity, SettingsPresenter to presenter, JobScheduler to
 * jobScheduler, RetryHandler to feedbackLauncher and AppNavigator to packageHelper. The provider
 * field names differ from those types, so the mapping follows the types. create only forwards to
 * the constructor.
 */
package com.google.android.apps.secrets.ui.settings2;

import android.app.job.JobScheduler;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.ui.common.AppNavigator;
import com.google.android.apps.secrets.ui.common.RetryHandler;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsFragment_MembersInjector
    implements MembersInjector<SettingsFragment> {
  private final Provider<AnalyticsHelper> preferencesProvider;

  private final Provider<NetworkChecker> repositoryProvider;

  private final Provider<SettingsPresenter> presenterProvider;

  private final Provider<JobScheduler> jobSchedulerProvider;

  private final Provider<RetryHandler> helperProvider;

  private final Provider<AppNavigator> eventProvider;

  public SettingsFragment_MembersInjector(
      Provider<AnalyticsHelper> preferencesProvider,
      Provider<NetworkChecker> repositoryProvider,
      Provider<SettingsPresenter> presenterProvider,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<RetryHandler> helperProvider,
      Provider<AppNavigator> eventProvider) {
    // These asserts check for null only when assertions are enabled. Otherwise a null provider is
    // kept and injectMembers fails on it later.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert jobSchedulerProvider != null;
    this.jobSchedulerProvider = jobSchedulerProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert eventProvider != null;
    this.eventProvider = eventProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<AnalyticsHelper> preferencesProvider,
      Provider<NetworkChecker> repositoryProvider,
      Provider<SettingsPresenter> presenterProvider,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<RetryHandler> helperProvider,
      Provider<AppNavigator> eventProvider) {
    return new SettingsFragment_MembersInjector(
        preferencesProvider,
        repositoryProvider,
        presenterProvider,
        jobSchedulerProvider,
        helperProvider,
        eventProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each provider every time a fragment is injected. Whether a fragment
    // receives a fresh or a shared object therefore depends on how each provider is set up.
    instance.analytics = preferencesProvider.get();
    instance.connectivity = repositoryProvider.get();
    instance.presenter = presenterProvider.get();
    instance.jobScheduler = jobSchedulerProvider.get();
    instance.feedbackLauncher = helperProvider.get();
    instance.packageHelper = eventProvider.get();
  }
}
