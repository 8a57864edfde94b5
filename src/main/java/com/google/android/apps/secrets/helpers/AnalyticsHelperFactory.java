/*
 * Dagger factory that builds a new AnalyticsHelper on each get(), taking FirebaseAnalytics from
 * the provider at that call.
 */
package com.google.android.apps.secrets.helpers;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides instances of AnalyticsHelper with a FirebaseAnalytics injected.
 */
public final class AnalyticsHelperFactory implements Factory<AnalyticsHelper> {

  private final Provider<FirebaseAnalytics> analyticsProvider;

  public AnalyticsHelperFactory(
      Provider<FirebaseAnalytics> analyticsProvider) {

    // Checked only when assertions are enabled; otherwise a null provider fails later, in get().
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsHelper get() {
    return new AnalyticsHelper(analyticsProvider.get());
  }

  public static Factory<AnalyticsHelper> create(
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new AnalyticsHelperFactory(analyticsProvider);
  }
}
