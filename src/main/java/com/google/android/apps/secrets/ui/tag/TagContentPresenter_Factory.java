package com.google.android.apps.secrets.ui.tag;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.ui.common.EventSubscriber;

/**
 * Builds a new TagContentPresenter on every get() from the three providers, then hands it to
 * a.a.c.a with the members injector.
 */
public final class TagContentPresenter_Factory implements a.a.b_2 {

  private final a.a_2<TagContentPresenter> membersInjector;
  private final javax.a.a_2<SecretsRepository> dataManagerProvider;
  private final javax.a.a_2<EventSubscriber> refresherProvider;
  private final javax.a.a_2<NetworkChecker> connectivityProvider;

  /**
   * Delegates to get(), so every call also creates a new presenter.
   */
  @Override
  public Object b() {
    return get();
  }

  public TagContentPresenter_Factory(
      a.a_2<TagContentPresenter> membersInjector,
      javax.a.a_2<SecretsRepository> dataManagerProvider,
      javax.a.a_2<EventSubscriber> refresherProvider,
      javax.a.a_2<NetworkChecker> connectivityProvider) {
    // Asserts run only when assertions are enabled. Otherwise a null provider is stored and fails
    // later in get().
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
    return a.a.c.a(membersInjector, new TagContentPresenter(
        dataManagerProvider.b(),
        refresherProvider.b(),
        connectivityProvider.b()));
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static a.a.b_2<TagContentPresenter> create(
      a.a_2<TagContentPresenter> membersInjector,
      javax.a.a_2<SecretsRepository> dataManagerProvider,
      javax.a.a_2<EventSubscriber> refresherProvider,
      javax.a.a_2<NetworkChecker> connectivityProvider) {
    return new TagContentPresenter_Factory(
        membersInjector, dataManagerProvider, refresherProvider, connectivityProvider);
  }
}
