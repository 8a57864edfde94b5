package com.google.android.apps.secrets.data.local.mapping;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoMapperFactory implements Factory<VideoMapper> {
  private final Provider<ContentMapper> provider;

  public VideoMapperFactory(Provider<ContentMapper> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public VideoMapper get() {
    // Dagger factory: each get() creates a new VideoMapper with the ContentMapper the injected
    // provider supplies, and nothing is cached here.
    return new VideoMapper(provider.get());
  }

  public static Factory<VideoMapper> create(Provider<ContentMapper> provider) {
    return new VideoMapperFactory(provider);
  }
}
