/*
 * Dagger-style factory that builds an AssetPrefetcher from a provider of ImagePreloader. create
 * and the constructor only store the provider. Each get or newInstance call pulls a preloader from
 * it and returns a new AssetPrefetcher rather than a cached one.
 */
package com.google.android.apps.secrets.data;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class AssetPrefetcherFactory implements Factory {
  private final Provider<ImagePreloader> prefetcherProvider;

  @Override public AssetPrefetcher get() {
    return newInstance();
  }

  public AssetPrefetcherFactory(Provider<ImagePreloader> prefetcherProvider) {
    assert prefetcherProvider != null;
    this.prefetcherProvider = prefetcherProvider;
  }

  public AssetPrefetcher newInstance() {
    return new AssetPrefetcher(prefetcherProvider.get());
  }

  public static Factory<AssetPrefetcher> create(Provider<ImagePreloader> prefetcherProvider) {
    return new AssetPrefetcherFactory(prefetcherProvider);
  }
}
