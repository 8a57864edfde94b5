/*
 * Dagger Factory for the system NotificationManager; get() asks ApplicationModule to look up
 * NOTIFICATION_SERVICE through the Application on every call and throws NullPointerException with
 * the message below when that lookup yields null.
 */
package com.google.android.apps.secrets.di.module;

import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationManagerFactory implements Factory<NotificationManager> {
  private final ApplicationModule module;

  public NotificationManagerFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NotificationManager get() {
    return Preconditions.checkNotNull(
        module.getNotificationManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationManager> create(ApplicationModule module) {
    return new NotificationManagerFactory(module);
  }
}
