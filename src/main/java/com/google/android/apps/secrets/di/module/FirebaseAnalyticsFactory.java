/*
 * Dagger Factory for FirebaseAnalytics; get() asks the module, which calls
 * FirebaseAnalytics.getInstance with the Application, and the result is checked for null, throwing
 * NullPointerException with the message below otherwise.
 */
package com.google.android.apps.secrets.di.module;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final ApplicationModule module;

  public FirebaseAnalyticsFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    return Preconditions.checkNotNull(
        module.getFirebaseAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseAnalytics> create(ApplicationModule module) {
    return new FirebaseAnalyticsFactory(module);
  }
}
