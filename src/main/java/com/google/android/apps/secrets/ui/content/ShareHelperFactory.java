/*
 * Dagger factory that creates a new ShareHelper from the provider's Context on each get call;
 * create wraps the constructor, and the null check runs only with assertions enabled.
 */
package com.google.android.apps.secrets.ui.content;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShareHelperFactory implements Factory<ShareHelper> {
  private final Provider<Context> contextProvider;

  public ShareHelperFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ShareHelper get() {
    return new ShareHelper(contextProvider.get());
  }

  public static Factory<ShareHelper> create(Provider<Context> contextProvider) {
    return new ShareHelperFactory(contextProvider);
  }
}
