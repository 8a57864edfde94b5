package com.google.android.apps.secrets.ui.common;

import com.google.android.apps.secrets.helpers.RxBus;

/**
 * Every get() builds a new EventSubscriber with the bus from the provider.
 */
public final class EventSubscriberFactory implements a.a.b_2 {
  private final javax.a.a_2<RxBus> busProvider;

  @Override
  public Object b() {
    return get();
  }

  public EventSubscriberFactory(javax.a.a_2<RxBus> busProvider) {
    // The assert only runs when assertions are enabled.
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public EventSubscriber get() {
    return new EventSubscriber(busProvider.b());
  }

  public static a.a.b_2<EventSubscriber> create(javax.a.a_2<RxBus> busProvider) {
    return new EventSubscriberFactory(busProvider);
  }
}
