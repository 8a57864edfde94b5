/*
 * Dagger Factory for NetworkChecker; each get() has ApplicationModule build a new NetworkChecker
 * around the Application and rejects a null result with a NullPointerException carrying the
 * message below.
 */
package com.google.android.apps.secrets.di.module;

import com.google.android.apps.secrets.helpers.NetworkChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelperFactory implements Factory<NetworkChecker> {
  private final ApplicationModule module;

  public HelperFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NetworkChecker get() {
    return Preconditions.checkNotNull(
        module.createHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkChecker> create(ApplicationModule module) {
    return new HelperFactory(module);
  }
}
