package com.google.android.apps.secrets.data.local.mapping;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory that builds a new ContentConverter on each get() call.
 */
public final class ContentConverterFactory implements Factory<ContentConverter> {
  private final Provider<ContentMapper> provider;

  public ContentConverterFactory(Provider<ContentMapper> provider) {
    // This check runs only when JVM assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ContentConverter get() {
    return new ContentConverter(provider.get());
  }

  public static Factory<ContentConverter> create(Provider<ContentMapper> provider) {
    return new ContentConverterFactory(provider);
  }
}
