/*
 * Dagger factory that builds a new AppNavigator on each get() call, passing it the Context the
 * injected provider supplies at that moment; create() is the static way to wrap a provider.
 */
package com.google.android.apps.secrets.ui.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppNavigatorFactory implements Factory<AppNavigator> {
  private final Provider<Context> contextProvider;

  public AppNavigatorFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppNavigator get() {
    return new AppNavigator(contextProvider.get());
  }

  public static Factory<AppNavigator> create(Provider<Context> contextProvider) {
    return new AppNavigatorFactory(contextProvider);
  }
}
