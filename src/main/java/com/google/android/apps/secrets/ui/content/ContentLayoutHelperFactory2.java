/*
 * Dagger factory that builds a ContentLayoutHelper2 from four providers. get asks every provider
 * for a value on each call and passes them to the constructor in the order context, presenter,
 * read-state subscriber, navigator, so each call yields a new helper. create is a static shortcut
 * for the constructor.
 */
package com.google.android.apps.secrets.ui.content;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContentLayoutHelperFactory2 implements Factory<ContentLayoutHelper2> {
  private final Provider<Context> contextProvider;
  private final Provider<ContentPresenter> feedProvider;
  private final Provider<ReadStateSubscriber> subscriberProvider;
  private final Provider<ContentNavigator> adapterListenerProvider;

  public ContentLayoutHelperFactory2(
      Provider<Context> contextProvider,
      Provider<ContentPresenter> feedProvider,
      Provider<ReadStateSubscriber> subscriberProvider,
      Provider<ContentNavigator> adapterListenerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later, when get dereferences it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert feedProvider != null;
    this.feedProvider = feedProvider;
    assert subscriberProvider != null;
    this.subscriberProvider = subscriberProvider;
    assert adapterListenerProvider != null;
    this.adapterListenerProvider = adapterListenerProvider;
  }

  @Override
  public ContentLayoutHelper2 get() {
    return new ContentLayoutHelper2(
        contextProvider.get(),
        feedProvider.get(),
        subscriberProvider.get(),
        adapterListenerProvider.get());
  }

  public static Factory<ContentLayoutHelper2> create(
      Provider<Context> contextProvider,
      Provider<ContentPresenter> feedProvider,
      Provider<ReadStateSubscriber> subscriberProvider,
      Provider<ContentNavigator> adapterListenerProvider) {
    return new ContentLayoutHelperFactory2(
        contextProvider, feedProvider, subscriberProvider, adapterListenerProvider);
  }
}
