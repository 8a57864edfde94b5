/*
 * Dagger factory that builds a new ContentPresenter on every get(), passing the values of its six
 * providers in constructor order: Context, SecretsRepository, RxBus, NetworkChecker,
 * AnalyticsHelper and ShareHelper. create() only wraps the providers, and nothing is fetched until
 * get() runs. Each call yields a fresh presenter with no adapter attached, so it handles no
 * actions or events until attach is called.
 */
package com.google.android.apps.secrets.ui.content;

import android.content.Context;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.RxBus;

public final class ContentPresenterFactory implements dagger.internal.Factory<ContentPresenter> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<SecretsRepository> dataManagerProvider;
  private final javax.inject.Provider<RxBus> eventBusProvider;
  private final javax.inject.Provider<NetworkChecker> networkMonitorProvider;
  private final javax.inject.Provider<AnalyticsHelper> contentRepositoryProvider;
  private final javax.inject.Provider<ShareHelper> shareLauncherProvider;

  public ContentPresenterFactory(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<SecretsRepository> dataManagerProvider,
      javax.inject.Provider<RxBus> eventBusProvider,
      javax.inject.Provider<NetworkChecker> networkMonitorProvider,
      javax.inject.Provider<AnalyticsHelper> contentRepositoryProvider,
      javax.inject.Provider<ShareHelper> shareLauncherProvider) {
    // These asserts run only when Java assertions are enabled; a null provider otherwise fails at
    // the first get().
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
   * The argument order must match the ContentPresenter constructor: dataManagerProvider fills the
   * accountManager parameter used for the sign-in check, and contentRepositoryProvider fills the
   * AnalyticsHelper used for logging.
   */
  public ContentPresenter get() {
    return new ContentPresenter(
        contextProvider.get(),
        dataManagerProvider.get(),
        eventBusProvider.get(),
        networkMonitorProvider.get(),
        contentRepositoryProvider.get(),
        shareLauncherProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it returns the factory typed as the Dagger interface.
   */
  public static dagger.internal.Factory<ContentPresenter> create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<SecretsRepository> dataManagerProvider,
      javax.inject.Provider<RxBus> eventBusProvider,
      javax.inject.Provider<NetworkChecker> networkMonitorProvider,
      javax.inject.Provider<AnalyticsHelper> contentRepositoryProvider,
      javax.inject.Provider<ShareHelper> shareLauncherProvider) {
    return new ContentPresenterFactory(
        contextProvider,
        dataManagerProvider,
        eventBusProvider,
        networkMonitorProvider,
        contentRepositoryProvider,
        shareLauncherProvider);
  }
}
