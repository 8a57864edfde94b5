/*
 * Fills six fields of a ForYouFragment from six providers: analytics, presenter, adapter, layout
 * helper, retry handler and card actions. Each injectMembers call asks every provider once, so
 * whether the fragment shares a presenter or adapter with other objects depends on how those
 * providers are scoped. When assertions are enabled, the constructor checks that no provider is
 * null.
 */
package com.google.android.apps.secrets.ui.foryou;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelper2;
import com.google.android.apps.secrets.ui.content.ContentNavigator;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ForYouFragmentMembersInjector implements MembersInjector<ForYouFragment> {
  private final Provider<AnalyticsHelper> eventBusProvider;
  private final Provider<ForYouPresenter> presenterProvider;
  private final Provider<ForYouAdapter> adapterProvider;
  private final Provider<ContentLayoutHelper2> contentLoaderProvider;
  private final Provider<RetryHandler> toolbarProvider;
  private final Provider<ContentNavigator> navigatorProvider;

  public ForYouFragmentMembersInjector(
      Provider<AnalyticsHelper> eventBusProvider,
      Provider<ForYouPresenter> presenterProvider,
      Provider<ForYouAdapter> adapterProvider,
      Provider<ContentLayoutHelper2> contentLoaderProvider,
      Provider<RetryHandler> toolbarProvider,
      Provider<ContentNavigator> navigatorProvider) {
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert contentLoaderProvider != null;
    this.contentLoaderProvider = contentLoaderProvider;
    assert toolbarProvider != null;
    this.toolbarProvider = toolbarProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ForYouFragment> create(
      Provider<AnalyticsHelper> eventBusProvider,
      Provider<ForYouPresenter> presenterProvider,
      Provider<ForYouAdapter> adapterProvider,
      Provider<ContentLayoutHelper2> contentLoaderProvider,
      Provider<RetryHandler> toolbarProvider,
      Provider<ContentNavigator> navigatorProvider) {
    return new ForYouFragmentMembersInjector(
        eventBusProvider, presenterProvider, adapterProvider, contentLoaderProvider,
        toolbarProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(ForYouFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = eventBusProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
    instance.contentLayouter = contentLoaderProvider.get();
    instance.retryHandler = toolbarProvider.get();
    instance.cardActions = navigatorProvider.get();
  }
}
