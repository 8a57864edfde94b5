/*
 * Dagger-style factory whose shared INSTANCE is returned by create. get builds a new RxBus on
 * every call, so sharing one bus must come from scoping elsewhere.
 */
package com.google.android.apps.secrets.helpers;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class RxBusFactory implements Factory {
  @Override public RxBus get() {
    return newInstance();
  }

  public RxBus newInstance() {
    return new RxBus();
  }

  public static Factory<RxBus> create() {
    return INSTANCE;
  }

  private static final RxBusFactory INSTANCE = new RxBusFactory();
}
