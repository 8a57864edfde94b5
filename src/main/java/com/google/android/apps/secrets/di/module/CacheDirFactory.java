/*
 * Dagger Factory for the application's cache directory, obtained on every get() from
 * Application.getCacheDir through the module and checked for null before it is returned.
 */
package com.google.android.apps.secrets.di.module;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheDirFactory implements Factory<File> {
  private final ApplicationModule module;

  public CacheDirFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public File get() {
    return Preconditions.checkNotNull(
        module.getCacheDirectory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<File> create(ApplicationModule module) {
    return new CacheDirFactory(module);
  }
}
