/*
 * Fills in a NotificationsActivity's injected fields. The RxBus provider itself is handed to the
 * shared ActivityMembersInjector.injectRxBus, then presenter and connectivity are set directly
 * from one get() each on their providers.
 */
package com.google.android.apps.secrets.ui.notifications;

import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.base.ActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsActivity_MembersInjector
    implements MembersInjector<NotificationsActivity> {
  private final Provider<RxBus> repositoryProvider;
  private final Provider<NotificationsPresenter> presenterProvider;
  private final Provider<NetworkChecker> connectivityProvider;

  public NotificationsActivity_MembersInjector(
      Provider<RxBus> repositoryProvider,
      Provider<NotificationsPresenter> presenterProvider,
      Provider<NetworkChecker> connectivityProvider) {
    // These null checks run only when JVM assertions are enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
  }

  public static MembersInjector<NotificationsActivity> create(
      Provider<RxBus> repositoryProvider,
      Provider<NotificationsPresenter> presenterProvider,
      Provider<NetworkChecker> connectivityProvider) {
    return new NotificationsActivity_MembersInjector(
        repositoryProvider, presenterProvider, connectivityProvider);
  }

  @Override
  public void injectMembers(NotificationsActivity instance) {
    // A null activity fails at once with a clear message, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-activity part is handled first, by a shared helper that receives the provider
    // rather than a value.
    ActivityMembersInjector.injectRxBus(instance, repositoryProvider);
    instance.presenter = presenterProvider.get();
    instance.connectivity = connectivityProvider.get();
  }
}
