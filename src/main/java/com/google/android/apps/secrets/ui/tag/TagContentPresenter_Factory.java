/*
 * Supplies TagContentPresenter instances to the dependency injector. create or the constructor
 * stores one members injector and three providers. Each get() pulls fresh values from the
 * providers, constructs a new presenter, and runs member injection on it before returning it.
 * Nothing is cached, so every get() yields a separate presenter.
 */
package com.google.android.apps.secrets.ui.tag;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.ui.common.EventSubscriber;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a new TagContentPresenter on every get() from the three providers, then hands it to
 * MembersInjectors.injectMembers with the members injector.
 */
public final class TagContentPresenter_Factory implements Factory<TagContentPresenter> {

  private final MembersInjector<TagContentPresenter> membersInjector;
  private final Provider<SecretsRepository> dataManagerProvider;
  private final Provider<EventSubscriber> refresherProvider;
  private final Provider<NetworkChecker> connectivityProvider;

  public TagContentPresenter_Factory(
      MembersInjector<TagContentPresenter> membersInjector,
      Provider<SecretsRepository> dataManagerProvider,
      Provider<EventSubscriber> refresherProvider,
      Provider<NetworkChecker> connectivityProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert refresherProvider != null;
    this.refresherProvider = refresherProvider;
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
  }

  public TagContentPresenter get() {
    // Provider order must match the presenter constructor: repository, event subscriber, network
    // checker.
    return MembersInjectors.injectMembers(membersInjector, new TagContentPresenter(
        dataManagerProvider.get(),
        refresherProvider.get(),
        connectivityProvider.get()));
  }

  /**
   * Static shortcut equivalent to calling the constructor.
   */
  public static Factory<TagContentPresenter> create(
      MembersInjector<TagContentPresenter> membersInjector,
      Provider<SecretsRepository> dataManagerProvider,
      Provider<EventSubscriber> refresherProvider,
      Provider<NetworkChecker> connectivityProvider) {
    return new TagContentPresenter_Factory(
        membersInjector, dataManagerProvider, refresherProvider, connectivityProvider);
  }
}
