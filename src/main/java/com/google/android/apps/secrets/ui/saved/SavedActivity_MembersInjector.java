/*
 * Assigns SavedActivity's injected fields from nine providers. injectMembers first hands the event
 * bus provider to ActivityMembersInjector.injectRxBus, which sets the bus on the base activity. It
 * then reads each of the other eight providers once and writes the result into the matching field
 * of the activity. Those fields must not be private for these direct writes to compile. create and
 * the constructor are interchangeable, and both expect every provider to be non-null.
 */
package com.google.android.apps.secrets.ui.saved;

import android.app.job.JobScheduler;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.base.ActivityMembersInjector;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelper;
import com.google.android.apps.secrets.ui.content.ContentNavigator;
import com.google.android.apps.secrets.ui.content.GridContentAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedActivity_MembersInjector implements MembersInjector<SavedActivity> {
  /**
   * Passed on as a provider to the base-class helper rather than read here.
   */
  private final Provider<RxBus> eventBusProvider;
  private final Provider<AnalyticsHelper> trackerProvider;
  private final Provider<SavedPresenter> mPresenterProvider;
  private final Provider<GridContentAdapter> mAdapterProvider;
  private final Provider<ContentLayoutHelper> mLayoutHelperProvider;
  private final Provider<RetryHandler> mRetryActionProvider;
  private final Provider<JobScheduler> mJobSchedulerProvider;
  private final Provider<NetworkChecker> mNetworkMonitorProvider;
  private final Provider<ContentNavigator> mContentActionsProvider;

  public SavedActivity_MembersInjector(
      Provider<RxBus> eventBusProvider,
      Provider<AnalyticsHelper> trackerProvider,
      Provider<SavedPresenter> presenterProvider,
      Provider<GridContentAdapter> adapterProvider,
      Provider<ContentLayoutHelper> layoutHelperProvider,
      Provider<RetryHandler> retryActionProvider,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<NetworkChecker> networkMonitorProvider,
      Provider<ContentNavigator> contentActionsProvider) {
    // These asserts run only with assertions enabled; without them, a null provider is stored and
    // turns into a NullPointerException when injectMembers calls get on it.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert presenterProvider != null;
    mPresenterProvider = presenterProvider;
    assert adapterProvider != null;
    mAdapterProvider = adapterProvider;
    assert layoutHelperProvider != null;
    mLayoutHelperProvider = layoutHelperProvider;
    assert retryActionProvider != null;
    mRetryActionProvider = retryActionProvider;
    assert jobSchedulerProvider != null;
    mJobSchedulerProvider = jobSchedulerProvider;
    assert networkMonitorProvider != null;
    mNetworkMonitorProvider = networkMonitorProvider;
    assert contentActionsProvider != null;
    mContentActionsProvider = contentActionsProvider;
  }

  public static MembersInjector<SavedActivity> create(
      Provider<RxBus> eventBusProvider,
      Provider<AnalyticsHelper> trackerProvider,
      Provider<SavedPresenter> presenterProvider,
      Provider<GridContentAdapter> adapterProvider,
      Provider<ContentLayoutHelper> layoutHelperProvider,
      Provider<RetryHandler> retryActionProvider,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<NetworkChecker> networkMonitorProvider,
      Provider<ContentNavigator> contentActionsProvider) {
    // Static entry point that forwards the nine providers unchanged, in the same order as the
    // constructor.
    return new SavedActivity_MembersInjector(eventBusProvider, trackerProvider, presenterProvider, adapterProvider, layoutHelperProvider, retryActionProvider, jobSchedulerProvider, networkMonitorProvider, contentActionsProvider);
  }

  @Override
  public void injectMembers(SavedActivity instance) {
    // A null target fails here with a clear message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class field is set first and then this activity's own fields, each from a single
    // get call.
    ActivityMembersInjector.injectRxBus(instance, eventBusProvider);
    // Whether each get returns a new object or a shared one depends on the provider's scope, so
    // calling injectMembers again may replace fields with new instances.
    instance.mTracker = trackerProvider.get();
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
    instance.mLayoutHelper = mLayoutHelperProvider.get();
    instance.mRetryAction = mRetryActionProvider.get();
    instance.mJobScheduler = mJobSchedulerProvider.get();
    instance.mNetworkMonitor = mNetworkMonitorProvider.get();
    // After this call every injected field used in onCreate is set, which is why onCreate injects
    // before attachView.
    instance.mContentActions = mContentActionsProvider.get();
  }
}
