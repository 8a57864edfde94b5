/*
 * Fills the five injected fields of an ExploreFragment from the providers given at construction.
 * create() and the constructor only store the providers; nothing is fetched until injectMembers()
 * runs, and each call asks every provider again. The fragment calls this from onCreate, so the
 * fields are set before its views are created.
 */
package com.google.android.apps.secrets.ui.explore;

import dagger.MembersInjector;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.common.RetryHandler;

import javax.inject.Provider;

public final class ExploreFragment_MembersInjector implements MembersInjector<ExploreFragment> {
  private final Provider<AnalyticsHelper> analyticsProvider;

  private final Provider<ExploreAdapter> adapterProvider;

  private final Provider<ExplorePresenter> presenterProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  private final Provider<RxBus> readStateStoreProvider;

  public ExploreFragment_MembersInjector(Provider<AnalyticsHelper> analyticsProvider,
      Provider<ExploreAdapter> adapterProvider,
      Provider<ExplorePresenter> presenterProvider,
      Provider<RetryHandler> retryHandlerProvider,
      Provider<RxBus> readStateStoreProvider) {
    // These asserts only check anything when the JVM runs with assertions enabled; otherwise a
    // null provider shows up later as a NullPointerException in injectMembers().
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert retryHandlerProvider != null;
    this.retryHandlerProvider = retryHandlerProvider;
    assert readStateStoreProvider != null;
    this.readStateStoreProvider = readStateStoreProvider;
  }

  public static MembersInjector<ExploreFragment> create(
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<ExploreAdapter> adapterProvider,
      Provider<ExplorePresenter> presenterProvider,
      Provider<RetryHandler> retryHandlerProvider,
      Provider<RxBus> readStateStoreProvider) {
    return new ExploreFragment_MembersInjector(
        analyticsProvider,
        adapterProvider,
        presenterProvider,
        retryHandlerProvider,
        readStateStoreProvider);
  }

  @Override
  public void injectMembers(ExploreFragment instance) {
    // Rejects a null fragment up front with a clear message instead of failing on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns fields directly, so they must stay non-private in ExploreFragment.
    instance.analytics = analyticsProvider.get();
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
    instance.retryHandler = retryHandlerProvider.get();
    instance.readStateStore = readStateStoreProvider.get();
  }
}
