/*
 * Dagger Factory for NotificationChannels; each get() has ApplicationModule construct a new
 * instance from the application Context and the NotificationManager, and a null from the module
 * raises a NullPointerException with the message below.
 */
package com.google.android.apps.secrets.di.module;

import com.google.android.apps.secrets.fcm.NotificationChannels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FcmDispatcherFactory implements Factory<NotificationChannels> {
  private final ApplicationModule module;

  public FcmDispatcherFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NotificationChannels get() {
    return Preconditions.checkNotNull(
        module.createFcmDispatcher(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationChannels> create(ApplicationModule module) {
    return new FcmDispatcherFactory(module);
  }
}
