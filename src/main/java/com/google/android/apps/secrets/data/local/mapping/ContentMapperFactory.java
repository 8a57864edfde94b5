package com.google.android.apps.secrets.data.local.mapping;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContentMapperFactory implements Factory<ContentMapper> {
  private final Provider<TagMapper> provider;

  public ContentMapperFactory(Provider<TagMapper> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ContentMapper get() {
    // Dagger factory: each get() creates a fresh ContentMapper with whatever TagMapper the
    // injected provider returns at that moment.
    return new ContentMapper(provider.get());
  }

  public static Factory<ContentMapper> create(Provider<TagMapper> provider) {
    return new ContentMapperFactory(provider);
  }
}
