/*
 * Dagger-style factory holding a Context provider. On each get or newInstance call it builds a new
 * ImagePreloader around the context that provider supplies, and create returns a fresh factory
 * each time.
 */
package com.google.android.apps.secrets.data;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class ImagePreloaderFactory implements Factory {
  private final Provider<Context> contextProvider;

  @Override public ImagePreloader get() {
    return newInstance();
  }

  public ImagePreloaderFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public ImagePreloader newInstance() {
    return new ImagePreloader(contextProvider.get());
  }

  public static Factory<ImagePreloader> create(Provider<Context> contextProvider) {
    return new ImagePreloaderFactory(contextProvider);
  }
}
