/*
 * Builds a new EventSubscriber on every get call, each with the RxBus the provider returns at that
 * moment, so two get calls never share one subscriber or its subscription.
 */
package com.google.android.apps.secrets.ui.common;

import com.google.android.apps.secrets.helpers.RxBus;

public final class EventSubscriberFactory implements dagger.internal.Factory<EventSubscriber> {
  private final javax.inject.Provider<RxBus> busProvider;

  public EventSubscriberFactory(javax.inject.Provider<RxBus> busProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public EventSubscriber get() {
    return new EventSubscriber(busProvider.get());
  }

  public static dagger.internal.Factory<EventSubscriber> create(javax.inject.Provider<RxBus> busProvider) {
    return new EventSubscriberFactory(busProvider);
  }
}
