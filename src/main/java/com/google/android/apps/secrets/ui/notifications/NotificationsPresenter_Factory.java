/*
 * Creates a new NotificationsPresenter on each get(). It passes the repository and network checker
 * from their providers in constructor order, then runs the members injector on the result. The
 * static create() only wraps the constructor.
 */
package com.google.android.apps.secrets.ui.notifications;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.NetworkChecker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NotificationsPresenter_Factory
    implements Factory<NotificationsPresenter> {
  private final MembersInjector<NotificationsPresenter> membersInjector;
  private final Provider<SecretsRepository> dataManagerProvider;
  private final Provider<NetworkChecker> connectivityProvider;

  public NotificationsPresenter_Factory(
      MembersInjector<NotificationsPresenter> membersInjector,
      Provider<SecretsRepository> dataManagerProvider,
      Provider<NetworkChecker> connectivityProvider) {
    // These asserts catch a null provider only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public NotificationsPresenter get() {
    return newInstance();
  }

  public NotificationsPresenter newInstance() {
    // The members injector runs after construction, so injected members are not yet set inside the
    // constructor.
    return MembersInjectors.injectMembers(
        membersInjector,
        new NotificationsPresenter(
            dataManagerProvider.get(),
            connectivityProvider.get()));
  }

  public static Factory<NotificationsPresenter> create(
      MembersInjector<NotificationsPresenter> membersInjector,
      Provider<SecretsRepository> dataManagerProvider,
      Provider<NetworkChecker> connectivityProvider) {
    return new NotificationsPresenter_Factory(
        membersInjector, dataManagerProvider, connectivityProvider);
  }
}
