/*
 * Dagger factory that builds a new ServiceChecker on each get(), taking the Context from the
 * provider at that call.
 */
package com.google.android.apps.secrets.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides instances of ServiceChecker with a Context injected.
 */
public final class ServiceCheckerFactory implements Factory<ServiceChecker> {

  private final Provider<Context> contextProvider;

  public ServiceCheckerFactory(
      Provider<Context> contextProvider) {

    // Runs only when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServiceChecker get() {
    return new ServiceChecker(contextProvider.get());
  }

  public static Factory<ServiceChecker> create(
      Provider<Context> contextProvider) {
    return new ServiceCheckerFactory(contextProvider);
  }
}
