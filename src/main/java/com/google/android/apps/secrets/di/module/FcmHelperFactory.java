/*
 * Dagger Factory for FcmTokenProvider; get() delegates to ApplicationModule.createFcmHelper, which
 * builds a new provider with no arguments each time, so repeated calls do not share an instance
 * unless the caller keeps one.
 */
package com.google.android.apps.secrets.di.module;

import com.google.android.apps.secrets.fcm.FcmTokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FcmHelperFactory implements Factory<FcmTokenProvider> {
  private final ApplicationModule module;

  public FcmHelperFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FcmTokenProvider get() {
    return Preconditions.checkNotNull(
        module.createFcmHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FcmTokenProvider> create(ApplicationModule module) {
    return new FcmHelperFactory(module);
  }
}
