/*
 * Builds SavedPresenter instances for Dagger. The providers are held from construction, and each
 * get() call pulls one value from each provider, passes them to the presenter's constructor, and
 * then runs the members injector on the new instance.
 */
package com.google.android.apps.secrets.ui.saved;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.helpers.ServiceChecker;
import com.google.android.apps.secrets.ui.common.EventSubscriber;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SavedPresenter_Factory implements Factory<SavedPresenter> {
  private final MembersInjector<SavedPresenter> savedPresenterMembersInjector;

  private final Provider<SecretsRepository> repositoryProvider;

  private final Provider<EventSubscriber> connectivityProvider;

  private final Provider<RxBus> eventBusProvider;

  private final Provider<ServiceChecker> serviceHelperProvider;

  public SavedPresenter_Factory(
      MembersInjector<SavedPresenter> savedPresenterMembersInjector,
      Provider<SecretsRepository> repositoryProvider,
      Provider<EventSubscriber> connectivityProvider,
      Provider<RxBus> eventBusProvider,
      Provider<ServiceChecker> serviceHelperProvider) {
    // These checks run only when Java assertions are enabled; otherwise null providers are
    // accepted here and fail later in get().
    assert savedPresenterMembersInjector != null;
    this.savedPresenterMembersInjector = savedPresenterMembersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert serviceHelperProvider != null;
    this.serviceHelperProvider = serviceHelperProvider;
  }

  @Override
  public SavedPresenter get() {
    // A new presenter is created on every call, so any sharing of presenters is decided by the
    // caller's scope, not by this factory.
    return MembersInjectors.injectMembers(
        savedPresenterMembersInjector,
        new SavedPresenter(
            repositoryProvider.get(),
            connectivityProvider.get(),
            eventBusProvider.get(),
            serviceHelperProvider.get()));
  }

  /**
   * Static entry point that just wraps the constructor with the same arguments in the same order.
   */
  public static Factory<SavedPresenter> create(
      MembersInjector<SavedPresenter> savedPresenterMembersInjector,
      Provider<SecretsRepository> repositoryProvider,
      Provider<EventSubscriber> connectivityProvider,
      Provider<RxBus> eventBusProvider,
      Provider<ServiceChecker> serviceHelperProvider) {
    return new SavedPresenter_Factory(
        savedPresenterMembersInjector,
        repositoryProvider,
        connectivityProvider,
        eventBusProvider,
        serviceHelperProvider);
  }
}
