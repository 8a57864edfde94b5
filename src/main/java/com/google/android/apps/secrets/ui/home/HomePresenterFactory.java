/*
 * Creates a HomePresenter on each get call. It asks the five providers for the repository, event
 * bus, network checker, service checker and subscriber, passes them to the constructor in that
 * order, then runs the members injector on the new object. Nothing is cached here, so every call
 * gives a new presenter with freshly requested dependencies. Whether those dependencies are shared
 * depends on the providers.
 */
package com.google.android.apps.secrets.ui.home;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.helpers.ServiceChecker;
import com.google.android.apps.secrets.ui.common.EventSubscriber;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class HomePresenterFactory implements Factory<HomePresenter> {
  /**
   * Applied to each presenter after its constructor finishes.
   */
  private final MembersInjector<HomePresenter> savedPresenterProvider;

  private final Provider<SecretsRepository> contentRepositoryProvider;

  private final Provider<RxBus> eventBusProvider;

  private final Provider<NetworkChecker> networkInfoProvider;

  private final Provider<ServiceChecker> serviceCheckerProvider;

  private final Provider<EventSubscriber> messageBusProvider;

  public HomePresenterFactory(
      MembersInjector<HomePresenter> savedPresenterProvider,
      Provider<SecretsRepository> contentRepositoryProvider,
      Provider<RxBus> eventBusProvider,
      Provider<NetworkChecker> networkInfoProvider,
      Provider<ServiceChecker> serviceCheckerProvider,
      Provider<EventSubscriber> messageBusProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null is stored and
    // throws NullPointerException on the first get.
    assert savedPresenterProvider != null;
    this.savedPresenterProvider = savedPresenterProvider;
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert networkInfoProvider != null;
    this.networkInfoProvider = networkInfoProvider;
    assert serviceCheckerProvider != null;
    this.serviceCheckerProvider = serviceCheckerProvider;
    assert messageBusProvider != null;
    this.messageBusProvider = messageBusProvider;
  }

  @Override
  public HomePresenter get() {
    // The providers are asked in constructor-parameter order. If a provider throws, no presenter
    // is built and injection does not run.
    return MembersInjectors.injectMembers(
        savedPresenterProvider,
        new HomePresenter(
            contentRepositoryProvider.get(),
            eventBusProvider.get(),
            networkInfoProvider.get(),
            serviceCheckerProvider.get(),
            messageBusProvider.get()));
  }

  /**
   * Static shortcut to the constructor, with the same argument order.
   */
  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> savedPresenterProvider,
      Provider<SecretsRepository> contentRepositoryProvider,
      Provider<RxBus> eventBusProvider,
      Provider<NetworkChecker> networkInfoProvider,
      Provider<ServiceChecker> serviceCheckerProvider,
      Provider<EventSubscriber> messageBusProvider) {
    return new HomePresenterFactory(
        savedPresenterProvider,
        contentRepositoryProvider,
        eventBusProvider,
        networkInfoProvider,
        serviceCheckerProvider,
        messageBusProvider);
  }
}
