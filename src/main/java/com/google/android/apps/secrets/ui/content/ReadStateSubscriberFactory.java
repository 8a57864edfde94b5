/*
 * Dagger factory that creates a new ReadStateSubscriber on each get call, using the bus the
 * provider returns at that moment; create wraps the constructor, and the null check runs only with
 * assertions enabled.
 */
package com.google.android.apps.secrets.ui.content;

import com.google.android.apps.secrets.helpers.RxBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReadStateSubscriberFactory implements Factory<ReadStateSubscriber> {
  private final Provider<RxBus> repositoryProvider;

  public ReadStateSubscriberFactory(Provider<RxBus> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReadStateSubscriber get() {
    return new ReadStateSubscriber(repositoryProvider.get());
  }

  public static Factory<ReadStateSubscriber> create(Provider<RxBus> repositoryProvider) {
    return new ReadStateSubscriberFactory(repositoryProvider);
  }
}
