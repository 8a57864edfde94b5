/*
 * Injects a TagActivity the same way SingleContentTagActivity is injected. Three providers are
 * stored at construction. On each injectMembers call the RxBus goes through
 * ActivityMembersInjector, while the tracker and presenter fields are assigned from their
 * providers.
 */
package com.google.android.apps.secrets.ui.tag;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.base.ActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TagActivity_MembersInjector implements MembersInjector<TagActivity> {
  private final Provider<RxBus> rxBusProvider;

  private final Provider<AnalyticsHelper> analyticsProvider;

  private final Provider<TagPresenter2<TagView2>> presenterProvider;

  /**
   * All three providers are required, but the asserts enforce this only when assertions are
   * enabled.
   */
  public TagActivity_MembersInjector(
      Provider<RxBus> rxBusProvider,
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<TagPresenter2<TagView2>> presenterProvider) {
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TagActivity> create(
      Provider<RxBus> rxBusProvider,
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<TagPresenter2<TagView2>> presenterProvider) {
    return new TagActivity_MembersInjector(rxBusProvider, analyticsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TagActivity instance) {
    // A null activity is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityMembersInjector.injectRxBus(instance, rxBusProvider);
    instance.tracker = analyticsProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
