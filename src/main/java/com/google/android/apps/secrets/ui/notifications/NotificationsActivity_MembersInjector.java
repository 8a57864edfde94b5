package com.google.android.apps.secrets.ui.notifications;

import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.base.ActivityMembersInjector;

/**
 * Assigns the activity's injected fields. onCreate relies on this running before presenter is
 * first used.
 */
public final class NotificationsActivity_MembersInjector
    implements a.a_2<NotificationsActivity> {
  private final javax.a.a_2<RxBus> repositoryProvider;
  private final javax.a.a_2<NotificationsPresenter> presenterProvider;
  private final javax.a.a_2<NetworkChecker> connectivityProvider;

  public NotificationsActivity_MembersInjector(
      javax.a.a_2<RxBus> repositoryProvider,
      javax.a.a_2<NotificationsPresenter> presenterProvider,
      javax.a.a_2<NetworkChecker> connectivityProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
  }

  public static a.a_2<NotificationsActivity> create(
      javax.a.a_2<RxBus> repositoryProvider,
      javax.a.a_2<NotificationsPresenter> presenterProvider,
      javax.a.a_2<NetworkChecker> connectivityProvider) {
    return new NotificationsActivity_MembersInjector(
        repositoryProvider, presenterProvider, connectivityProvider);
  }

  @Override
  public void a(NotificationsActivity instance) {
    // A null instance fails here with an explicit message rather than later.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityMembersInjector.injectRxBus(instance, repositoryProvider);
    // Both fields are package-private, so this injector, in the same package, assigns them
    // directly.
    instance.presenter = presenterProvider.b();
    instance.connectivity = connectivityProvider.b();
  }
}
