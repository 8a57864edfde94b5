package com.google.android.apps.secrets.ui.main;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.RxBus;

/**
 * Creates a new MainPresenter on every request; this factory caches nothing.
 */
public final class MainPresenter_Factory implements a.a.b_2<MainPresenter> {
  private final a.a_2<MainPresenter> membersInjector;
  private final javax.a.a_2<SecretsRepository> dataManagerProvider;
  private final javax.a.a_2<RxBus> repositoryProvider;
  private final javax.a.a_2<AnalyticsHelper> preferencesProvider;

  public MainPresenter_Factory(
      a.a_2<MainPresenter> membersInjector,
      javax.a.a_2<SecretsRepository> dataManagerProvider,
      javax.a.a_2<RxBus> repositoryProvider,
      javax.a.a_2<AnalyticsHelper> preferencesProvider) {
    // Null arguments are rejected only when assertions are enabled. Otherwise a null surfaces
    // later, on first use.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MainPresenter b() {
    return newInstance();
  }

  /**
   * Constructor arguments are passed in the order the MainPresenter constructor declares them.
   */
  public MainPresenter newInstance() {
    return a.a.c.a(
        membersInjector,
        new MainPresenter(
            dataManagerProvider.b(),
            repositoryProvider.b(),
            preferencesProvider.b()));
  }

  public static a.a.b_2<MainPresenter> create(
      a.a_2<MainPresenter> membersInjector,
      javax.a.a_2<SecretsRepository> dataManagerProvider,
      javax.a.a_2<RxBus> repositoryProvider,
      javax.a.a_2<AnalyticsHelper> preferencesProvider) {
    return new MainPresenter_Factory(
        membersInjector, dataManagerProvider, repositoryProvider, preferencesProvider);
  }
}
