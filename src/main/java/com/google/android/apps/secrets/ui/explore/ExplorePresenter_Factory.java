/*
 * Builds a new ExplorePresenter each time get() is called, taking the repository, event subscriber
 * and network checker from their providers and then running the supplied members injector on the
 * result. create() and the constructor only store the four arguments.
 */
package com.google.android.apps.secrets.ui.explore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.ui.common.EventSubscriber;

import javax.inject.Provider;

public final class ExplorePresenter_Factory implements Factory<ExplorePresenter> {
  private final MembersInjector<ExplorePresenter> membersInjector;

  private final Provider<SecretsRepository> repositoryProvider;

  private final Provider<EventSubscriber> eventSubscriberProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public ExplorePresenter_Factory(
      MembersInjector<ExplorePresenter> membersInjector,
      Provider<SecretsRepository> repositoryProvider,
      Provider<EventSubscriber> eventSubscriberProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    // Checked only when assertions are enabled; a null provider otherwise fails in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert eventSubscriberProvider != null;
    this.eventSubscriberProvider = eventSubscriberProvider;
    assert networkCheckerProvider != null;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public ExplorePresenter get() {
    // Asks every provider again on each call, so the presenter receives whatever instances those
    // providers return at that moment.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ExplorePresenter(
            repositoryProvider.get(),
            eventSubscriberProvider.get(),
            networkCheckerProvider.get()));
  }

  public static Factory<ExplorePresenter> create(
      MembersInjector<ExplorePresenter> membersInjector,
      Provider<SecretsRepository> repositoryProvider,
      Provider<EventSubscriber> eventSubscriberProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    // Same as calling the constructor; kept as a static entry point that returns the Factory type.
    return new ExplorePresenter_Factory(
        membersInjector, repositoryProvider, eventSubscriberProvider, networkCheckerProvider);
  }
}
