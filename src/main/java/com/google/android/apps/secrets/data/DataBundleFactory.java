/*
 * Dagger-style factory for SecretsRepository. It holds seven providers, one per constructor
 * argument, and each get call asks every provider for a value and builds a repository from them.
 * create does the same as the constructor. Use each provider's type parameter to tell which
 * dependency it supplies, because the field names alone do not say.
 */
package com.google.android.apps.secrets.data;

import javax.inject.Provider;

import com.google.android.apps.secrets.data.api.ContentApi;
import com.google.android.apps.secrets.data.local.AppPreferences;
import com.google.android.apps.secrets.data.local.ContentDao;
import com.google.android.apps.secrets.fcm.FcmTokenProvider;
import com.google.android.apps.secrets.fcm.NotificationChannels;
import com.google.android.apps.secrets.helpers.RxBus;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class DataBundleFactory implements Factory {
  private final Provider<ContentApi> contentRepositoryProvider;
  private final Provider<ContentDao> localStoreProvider;
  private final Provider<AppPreferences> localDatabaseProvider;
  private final Provider<RxBus> rxBusProvider;
  private final Provider<FcmTokenProvider> fcmProvider;
  private final Provider<AssetPrefetcher> assetPrefetcherProvider;
  private final Provider<NotificationChannels> fcmTokenProvider;

  /**
   * Returns a new SecretsRepository on every call. Nothing is cached here, so any single-instance
   * scoping must come from whoever holds this factory.
   */
  @Override
  public SecretsRepository get() {
    return newInstance();
  }

  /**
   * The asserts run only when assertions are enabled. Otherwise a null provider is stored and
   * surfaces as a NullPointerException when newInstance calls get on it.
   */
  public DataBundleFactory(
      Provider<ContentApi> contentRepositoryProvider,
      Provider<ContentDao> localStoreProvider,
      Provider<AppPreferences> localDatabaseProvider,
      Provider<RxBus> rxBusProvider,
      Provider<FcmTokenProvider> fcmProvider,
      Provider<AssetPrefetcher> assetPrefetcherProvider,
      Provider<NotificationChannels> fcmTokenProvider) {
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
    assert localStoreProvider != null;
    this.localStoreProvider = localStoreProvider;
    assert localDatabaseProvider != null;
    this.localDatabaseProvider = localDatabaseProvider;
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
    assert fcmProvider != null;
    this.fcmProvider = fcmProvider;
    assert assetPrefetcherProvider != null;
    this.assetPrefetcherProvider = assetPrefetcherProvider;
    assert fcmTokenProvider != null;
    this.fcmTokenProvider = fcmTokenProvider;
  }

  /**
   * Values are passed by position, so this order must match the SecretsRepository constructor,
   * with the NotificationChannels from fcmTokenProvider last.
   */
  public SecretsRepository newInstance() {
    return new SecretsRepository(
        contentRepositoryProvider.get(),
        localStoreProvider.get(),
        localDatabaseProvider.get(),
        rxBusProvider.get(),
        fcmProvider.get(),
        assetPrefetcherProvider.get(),
        fcmTokenProvider.get()
    );
  }

  /**
   * Takes the same arguments in the same order as the constructor, and returns the factory typed
   * as Factory<SecretsRepository>.
   */
  public static Factory<SecretsRepository> create(
      Provider<ContentApi> contentRepositoryProvider,
      Provider<ContentDao> localStoreProvider,
      Provider<AppPreferences> localDatabaseProvider,
      Provider<RxBus> rxBusProvider,
      Provider<FcmTokenProvider> fcmProvider,
      Provider<AssetPrefetcher> assetPrefetcherProvider,
      Provider<NotificationChannels> fcmTokenProvider) {
    return new DataBundleFactory(
        contentRepositoryProvider,
        localStoreProvider,
        localDatabaseProvider,
        rxBusProvider,
        fcmProvider,
        assetPrefetcherProvider,
        fcmTokenProvider);
  }
}
