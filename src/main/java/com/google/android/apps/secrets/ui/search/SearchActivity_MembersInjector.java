/*
 * Fills the injectable fields of a SearchActivity from providers. The providers are fixed at
 * construction; each injectMembers call pulls one fresh value from each provider and assigns it
 * directly to the activity's package-private fields. The RxBus is handed to the base-activity
 * injector as a provider, not as a value. The activity calls this through its component in
 * onCreate, before it uses analytics or the presenter.
 */
package com.google.android.apps.secrets.ui.search;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.base.ActivityMembersInjector;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.content.ContentAdapter;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelper2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<RxBus> rxBusProvider;

  private final Provider<ContentLayoutHelper2> contentLayoutProvider;

  private final Provider<ContentAdapter> adapterProvider;

  private final Provider<SearchPresenter> presenterProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  private final Provider<AnalyticsHelper> analyticsProvider;

  public SearchActivity_MembersInjector(
      Provider<RxBus> rxBusProvider,
      Provider<ContentLayoutHelper2> contentLayoutProvider,
      Provider<ContentAdapter> adapterProvider,
      Provider<SearchPresenter> presenterProvider,
      Provider<RetryHandler> retryHandlerProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    // These checks apply only with Java assertions enabled; otherwise a null provider fails later
    // at injection.
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
    assert contentLayoutProvider != null;
    this.contentLayoutProvider = contentLayoutProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert retryHandlerProvider != null;
    this.retryHandlerProvider = retryHandlerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static entry point that just wraps the constructor with the same arguments in the same order.
   */
  public static MembersInjector<SearchActivity> create(
      Provider<RxBus> rxBusProvider,
      Provider<ContentLayoutHelper2> contentLayoutProvider,
      Provider<ContentAdapter> adapterProvider,
      Provider<SearchPresenter> presenterProvider,
      Provider<RetryHandler> retryHandlerProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    return new SearchActivity_MembersInjector(
        rxBusProvider,
        contentLayoutProvider,
        adapterProvider,
        presenterProvider,
        retryHandlerProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // A null target fails fast with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's field is injected first, then this class's fields.
    ActivityMembersInjector.injectRxBus(instance, rxBusProvider);
    instance.contentLayout = contentLayoutProvider.get();
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.retryHandler = retryHandlerProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
