package com.google.android.apps.secrets.ui.notifications;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.NetworkChecker;

/**
 * Creates a new NotificationsPresenter on every request; this factory caches nothing.
 */
public final class NotificationsPresenter_Factory
    implements a.a.b_2<NotificationsPresenter> {
  private final a.a_2<NotificationsPresenter> membersInjector;
  private final javax.a.a_2<SecretsRepository> dataManagerProvider;
  private final javax.a.a_2<NetworkChecker> connectivityProvider;

  public NotificationsPresenter_Factory(
      a.a_2<NotificationsPresenter> membersInjector,
      javax.a.a_2<SecretsRepository> dataManagerProvider,
      javax.a.a_2<NetworkChecker> connectivityProvider) {
    // Null arguments are rejected only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public NotificationsPresenter b() {
    return newInstance();
  }

  /**
   * Constructor arguments are passed in the order the NotificationsPresenter constructor declares
   * them.
   */
  public NotificationsPresenter newInstance() {
    return a.a.c.a(
        membersInjector,
        new NotificationsPresenter(
            dataManagerProvider.b(),
            connectivityProvider.b()));
  }

  public static a.a.b_2<NotificationsPresenter> create(
      a.a_2<NotificationsPresenter> membersInjector,
      javax.a.a_2<SecretsRepository> dataManagerProvider,
      javax.a.a_2<NetworkChecker> connectivityProvider) {
    return new NotificationsPresenter_Factory(
        membersInjector, dataManagerProvider, connectivityProvider);
  }
}
