/*
 * Fills MainActivity's injected fields from nine providers. The static create method and the
 * constructor only store the providers. injectMembers, called with the activity, asks each
 * provider for an instance and assigns it to the matching field. It also passes the event-bus
 * provider to ActivityMembersInjector.injectRxBus for that shared field. The assert statements
 * reject null providers only when assertions are enabled at run time.
 */
package com.google.android.apps.secrets.ui.main;

import android.app.NotificationManager;
import android.app.job.JobScheduler;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.common.AppNavigator;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.base.ActivityMembersInjector;
import com.google.android.apps.secrets.ui.content.ShareHelper;
import com.google.android.apps.secrets.fcm.NotificationChannels;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {

  /**
   * One provider per injected field. Each is queried once for every injectMembers call.
   */
  private final Provider<RxBus> eventBusProvider;
  private final Provider<AnalyticsHelper> analyticsProvider;
  private final Provider<MainPresenter> presenterProvider;
  private final Provider<RetryHandler> displayHelperProvider;
  private final Provider<AppNavigator> appRaterProvider;
  private final Provider<JobScheduler> jobSchedulerProvider;
  private final Provider<ShareHelper> shareHelperProvider;
  private final Provider<NotificationManager> notificationManagerProvider;
  private final Provider<NotificationChannels> notificationChannelHelperProvider;

  public MainActivityMembersInjector(
      Provider<RxBus> eventBusProvider,
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<MainPresenter> presenterProvider,
      Provider<RetryHandler> displayHelperProvider,
      Provider<AppNavigator> appRaterProvider,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<ShareHelper> shareHelperProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationChannels> notificationChannelHelperProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, on its first get() call.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert displayHelperProvider != null;
    this.displayHelperProvider = displayHelperProvider;
    assert appRaterProvider != null;
    this.appRaterProvider = appRaterProvider;
    assert jobSchedulerProvider != null;
    this.jobSchedulerProvider = jobSchedulerProvider;
    assert shareHelperProvider != null;
    this.shareHelperProvider = shareHelperProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
    assert notificationChannelHelperProvider != null;
    this.notificationChannelHelperProvider = notificationChannelHelperProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<RxBus> eventBusProvider,
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<MainPresenter> presenterProvider,
      Provider<RetryHandler> displayHelperProvider,
      Provider<AppNavigator> appRaterProvider,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<ShareHelper> shareHelperProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationChannels> notificationChannelHelperProvider) {
    return new MainActivityMembersInjector(
        eventBusProvider,
        analyticsProvider,
        presenterProvider,
        displayHelperProvider,
        appRaterProvider,
        jobSchedulerProvider,
        shareHelperProvider,
        notificationManagerProvider,
        notificationChannelHelperProvider);
  }

  /**
   * Must run before the activity uses any injected field; MainActivity calls it through
   * getComponent().inject in onCreate.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The event-bus provider is handed to ActivityMembersInjector, separate from the get() call
    // that sets eventBus below.
    ActivityMembersInjector.injectRxBus(instance, eventBusProvider);
    instance.analytics = analyticsProvider.get();
    instance.presenter = presenterProvider.get();
    instance.displayHelper = displayHelperProvider.get();
    instance.appRater = appRaterProvider.get();
    instance.jobScheduler = jobSchedulerProvider.get();
    instance.shareHelper = shareHelperProvider.get();
    instance.notificationManager = notificationManagerProvider.get();
    instance.notificationChannelHelper = notificationChannelHelperProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
