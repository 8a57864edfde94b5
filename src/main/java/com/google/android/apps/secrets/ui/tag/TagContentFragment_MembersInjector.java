/*
 * Fills the five injectable fields of a TagContentFragment from providers kept since construction.
 * injectMembers rejects a null fragment, then calls get() on each provider and assigns the result
 * directly to the matching package-visible field. The fragment uses all five fields from
 * onCreateView onward, so injection has to have run by then.
 */
package com.google.android.apps.secrets.ui.tag;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.content.ContentAdapter;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelper2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TagContentFragment_MembersInjector
    implements MembersInjector<TagContentFragment> {
  private final Provider<AnalyticsHelper> analyticsProvider;

  private final Provider<ContentAdapter> adapterProvider;

  private final Provider<TagContentPresenter> tagPresenterProvider;

  private final Provider<ContentLayoutHelper2> gridHelperProvider;

  private final Provider<RetryHandler> retryHandlerProvider;

  public TagContentFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<ContentAdapter> adapterProvider,
      Provider<TagContentPresenter> tagPresenterProvider,
      Provider<ContentLayoutHelper2> gridHelperProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    // Each provider is checked only when assertions are enabled; a null one would otherwise
    // surface as a NullPointerException inside injectMembers.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert tagPresenterProvider != null;
    this.tagPresenterProvider = tagPresenterProvider;
    assert gridHelperProvider != null;
    this.gridHelperProvider = gridHelperProvider;
    assert retryHandlerProvider != null;
    this.retryHandlerProvider = retryHandlerProvider;
  }

  /**
   * Static entry point equivalent to the constructor, with the same parameter order.
   */
  public static MembersInjector<TagContentFragment> create(
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<ContentAdapter> adapterProvider,
      Provider<TagContentPresenter> tagPresenterProvider,
      Provider<ContentLayoutHelper2> gridHelperProvider,
      Provider<RetryHandler> retryHandlerProvider) {
    return new TagContentFragment_MembersInjector(
        analyticsProvider,
        adapterProvider,
        tagPresenterProvider,
        gridHelperProvider,
        retryHandlerProvider);
  }

  @Override
  public void injectMembers(TagContentFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The analytics helper lands in a field named preferences, which the fragment uses for
    // logSortBy and logOfflineDisplayed. Each provider's get() runs once per call, so every
    // injection asks the bindings anew.
    instance.preferences = analyticsProvider.get();
    instance.adapter = adapterProvider.get();
    instance.tagPresenter = tagPresenterProvider.get();
    instance.gridHelper = gridHelperProvider.get();
    instance.retryHandler = retryHandlerProvider.get();
  }
}
