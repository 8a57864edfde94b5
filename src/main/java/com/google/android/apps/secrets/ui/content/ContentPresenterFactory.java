package com.google.android.apps.secrets.ui.content;

import android.content.Context;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.RxBus;

/**
 * Every get() builds a new ContentPresenter. Nothing is cached, so each caller gets its own
 * presenter and subscription.
 */
public final class ContentPresenterFactory implements a.a.b_2 {
  private final javax.a.a_2<Context> contextProvider;
  private final javax.a.a_2<SecretsRepository> dataManagerProvider;
  private final javax.a.a_2<RxBus> eventBusProvider;
  private final javax.a.a_2<NetworkChecker> networkMonitorProvider;
  private final javax.a.a_2<AnalyticsHelper> contentRepositoryProvider;
  private final javax.a.a_2<ShareHelper> shareLauncherProvider;

  public ContentPresenterFactory(
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<SecretsRepository> dataManagerProvider,
      javax.a.a_2<RxBus> eventBusProvider,
      javax.a.a_2<NetworkChecker> networkMonitorProvider,
      javax.a.a_2<AnalyticsHelper> contentRepositoryProvider,
      javax.a.a_2<ShareHelper> shareLauncherProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider is stored and
    // fails later, in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert networkMonitorProvider != null;
    this.networkMonitorProvider = networkMonitorProvider;
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
    assert shareLauncherProvider != null;
    this.shareLauncherProvider = shareLauncherProvider;
  }

  /**
   * This returns the same kind of fresh instance as get().
   */
  @Override
  public Object b() {
    return get();
  }

  public ContentPresenter get() {
    // Each provider is read once per call, in the order of the ContentPresenter constructor
    // parameters.
    return new ContentPresenter(
        contextProvider.b(),
        dataManagerProvider.b(),
        eventBusProvider.b(),
        networkMonitorProvider.b(),
        contentRepositoryProvider.b(),
        shareLauncherProvider.b());
  }

  /**
   * Each call wraps the providers in a new factory.
   */
  public static a.a.b_2<ContentPresenter> create(
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<SecretsRepository> dataManagerProvider,
      javax.a.a_2<RxBus> eventBusProvider,
      javax.a.a_2<NetworkChecker> networkMonitorProvider,
      javax.a.a_2<AnalyticsHelper> contentRepositoryProvider,
      javax.a.a_2<ShareHelper> shareLauncherProvider) {
    return new ContentPresenterFactory(
        contextProvider,
        dataManagerProvider,
        eventBusProvider,
        networkMonitorProvider,
        contentRepositoryProvider,
        shareLauncherProvider);
  }
}
