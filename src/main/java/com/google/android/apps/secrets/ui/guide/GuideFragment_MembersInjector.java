/*
 * Sets the four injected fields of a GuideFragment (tracker, presenter, retryHandler and adapter)
 * from the providers given to the constructor or to create. Each injectMembers call asks every
 * provider once, in that order. Whether the objects are shared is therefore decided by the
 * providers, not here. The fields are written directly, so they must stay visible within the
 * package.
 */
package com.google.android.apps.secrets.ui.guide;

import dagger.MembersInjector;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import javax.inject.Provider;

public final class GuideFragment_MembersInjector implements MembersInjector<GuideFragment> {
  private final Provider<AnalyticsHelper> trackerProvider;

  private final Provider<GuidePresenter> presenterProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  private final Provider<GuideAdapter> adapterProvider;

  public GuideFragment_MembersInjector(
      Provider<AnalyticsHelper> trackerProvider,
      Provider<GuidePresenter> presenterProvider,
      Provider<RetryHandler> retryHandlerProvider,
      Provider<GuideAdapter> adapterProvider) {
    // These asserts check only when assertions are enabled.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert retryHandlerProvider != null;
    this.retryHandlerProvider = retryHandlerProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<GuideFragment> create(
      Provider<AnalyticsHelper> trackerProvider,
      Provider<GuidePresenter> presenterProvider,
      Provider<RetryHandler> retryHandlerProvider,
      Provider<GuideAdapter> adapterProvider) {
      return new GuideFragment_MembersInjector(
          trackerProvider,
          presenterProvider,
          retryHandlerProvider,
          adapterProvider);
  }

  @Override
  public void injectMembers(GuideFragment instance) {
    // A null fragment fails here, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.tracker = trackerProvider.get();

    instance.presenter = presenterProvider.get();

    instance.retryHandler = retryHandlerProvider.get();

    instance.adapter = adapterProvider.get();
  }
}
