/*
 * The three providers are kept from construction and read again on every injectMembers call. The
 * RxBus provider is passed on to ActivityMembersInjector rather than read here, while the other
 * two values are assigned directly to package-visible fields.
 */
package com.google.android.apps.secrets.ui.tag;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.base.ActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the RxBus, the analytics tracker and a TagPresenter2 into SingleContentTagActivity.
 */
public final class SingleContentTagActivity_MembersInjector implements MembersInjector<SingleContentTagActivity> {
  private final Provider<RxBus> rxBusProvider;

  private final Provider<AnalyticsHelper> analyticsProvider;

  private final Provider<TagPresenter2<TagView2>> presenterProvider;

  public SingleContentTagActivity_MembersInjector(
      Provider<RxBus> rxBusProvider,
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<TagPresenter2<TagView2>> presenterProvider) {
    // Null providers are caught only when assertions are enabled at run time; otherwise the
    // failure shows up later, inside injectMembers.
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SingleContentTagActivity> create(
      Provider<RxBus> rxBusProvider,
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<TagPresenter2<TagView2>> presenterProvider) {
    return new SingleContentTagActivity_MembersInjector(rxBusProvider, analyticsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SingleContentTagActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field is filled from a TagPresenter2<TagView2> provider, the generic presenter
    // type rather than TagPresenter, so the activity gets whatever that binding produces.
    ActivityMembersInjector.injectRxBus(instance, rxBusProvider);
    instance.tracker = analyticsProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
