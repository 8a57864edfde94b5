/*
 * Dagger Factory that assembles the ContentApi: on each get() it pulls an AuthInterceptor and a
 * File from its two providers and passes both to ApplicationModule.createDataStore, which hands
 * them to ApiFactory.createApi.
 */
package com.google.android.apps.secrets.di.module;

import com.google.android.apps.secrets.data.api.AuthInterceptor;
import com.google.android.apps.secrets.data.api.ContentApi;

import java.io.File;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataStoreFactory implements Factory<ContentApi> {
  private final ApplicationModule module;
  private final Provider<AuthInterceptor> sourceProvider;
  private final Provider<File> fileProvider;

  public DataStoreFactory(
      ApplicationModule module,
      Provider<AuthInterceptor> sourceProvider,
      Provider<File> fileProvider) {
    assert module != null;
    this.module = module;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
    assert fileProvider != null;
    this.fileProvider = fileProvider;
  }

  @Override
  public ContentApi get() {
    // Providers are resolved here at call time, not in the constructor, so every get() builds a
    // new ContentApi from whatever the providers return at that moment; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.createDataStore(sourceProvider.get(), fileProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentApi> create(
      ApplicationModule module,
      Provider<AuthInterceptor> sourceProvider,
      Provider<File> fileProvider) {
    return new DataStoreFactory(module, sourceProvider, fileProvider);
  }
}
