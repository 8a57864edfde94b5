/*
 * Fills the injectable fields of a GuideTagActivity from six providers handed to the constructor
 * or to create. The injector keeps those providers for its lifetime. On each injectMembers call it
 * asks every provider for a value. The RxBus goes through the shared ActivityMembersInjector
 * helper, and the other five values are written straight into package-visible fields of the
 * activity.
 */
package com.google.android.apps.secrets.ui.tag;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.base.ActivityMembersInjector;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelper;
import com.google.android.apps.secrets.ui.content.GridContentAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideTagActivity_MembersInjector implements MembersInjector<GuideTagActivity> {
  private final Provider<RxBus> rxBusProvider;

  private final Provider<AnalyticsHelper> analyticsProvider;

  private final Provider<TagPresenter> presenterProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  private final Provider<GridContentAdapter> gridContentAdapterProvider;

  private final Provider<ContentLayoutHelper> contentLayoutHelperProvider;

  public GuideTagActivity_MembersInjector(
      Provider<RxBus> rxBusProvider,
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<TagPresenter> presenterProvider,
      Provider<RetryHandler> retryHandlerProvider,
      Provider<GridContentAdapter> gridContentAdapterProvider,
      Provider<ContentLayoutHelper> contentLayoutHelperProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails only when injectMembers calls get on it.
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert retryHandlerProvider != null;
    this.retryHandlerProvider = retryHandlerProvider;
    assert gridContentAdapterProvider != null;
    this.gridContentAdapterProvider = gridContentAdapterProvider;
    assert contentLayoutHelperProvider != null;
    this.contentLayoutHelperProvider = contentLayoutHelperProvider;
  }

  /**
   * Static factory with the same argument order as the constructor, so the graph can obtain the
   * injector as a MembersInjector without naming this class.
   */
  public static MembersInjector<GuideTagActivity> create(
      Provider<RxBus> rxBusProvider,
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<TagPresenter> presenterProvider,
      Provider<RetryHandler> retryHandlerProvider, 
      Provider<GridContentAdapter> gridContentAdapterProvider,
      Provider<ContentLayoutHelper> contentLayoutHelperProvider) {
    return new GuideTagActivity_MembersInjector(
        rxBusProvider, analyticsProvider, presenterProvider, retryHandlerProvider, gridContentAdapterProvider, contentLayoutHelperProvider);
  }

  @Override
  public void injectMembers(GuideTagActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs once per injection, so whether the activity gets a shared or a fresh object
    // depends on how each provider is bound. The contentPresenter field receives the
    // ContentLayoutHelper.
    ActivityMembersInjector.injectRxBus(instance, rxBusProvider);
    instance.analytics = analyticsProvider.get();
    instance.tagPresenter = presenterProvider.get();
    instance.retryHandler = retryHandlerProvider.get();
    instance.contentAdapter = gridContentAdapterProvider.get();
    instance.contentPresenter = contentLayoutHelperProvider.get();
  }
}
