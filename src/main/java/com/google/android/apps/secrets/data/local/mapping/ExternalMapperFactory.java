package com.google.android.apps.secrets.data.local.mapping;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExternalMapperFactory implements Factory<ExternalMapper> {
  private final Provider<ContentMapper> provider;

  public ExternalMapperFactory(Provider<ContentMapper> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ExternalMapper get() {
    // Dagger factory: each get() builds a new ExternalMapper from the ContentMapper the injected
    // provider returns, and nothing is cached here.
    return new ExternalMapper(provider.get());
  }

  public static Factory<ExternalMapper> create(Provider<ContentMapper> provider) {
    return new ExternalMapperFactory(provider);
  }
}
