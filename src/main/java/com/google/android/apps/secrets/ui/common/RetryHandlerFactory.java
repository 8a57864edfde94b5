/*
 * Dagger factory that builds a new RetryHandler on each get() call, passing it the Context the
 * injected provider supplies at that moment; create() is the static way to wrap a provider.
 */
package com.google.android.apps.secrets.ui.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetryHandlerFactory implements Factory<RetryHandler> {
  private final Provider<Context> contextProvider;

  public RetryHandlerFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RetryHandler get() {
    return new RetryHandler(contextProvider.get());
  }

  public static Factory<RetryHandler> create(Provider<Context> contextProvider) {
    return new RetryHandlerFactory(contextProvider);
  }
}
