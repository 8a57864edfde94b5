/*
 * Fills the six dependency fields of an ArticleFragment from six javax.inject providers held by
 * this injector. The providers come in through the constructor or the static create method and are
 * never replaced. Each injectMembers call invokes get() on every provider and writes the result
 * into the fragment's matching package-visible field, so the fragment must exist before injection.
 */
package com.google.android.apps.secrets.ui.article;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.content.ContentActionsMenu;
import com.google.android.apps.secrets.ui.content.ShareHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

/** A {@link MembersInjector} implementation for {@link ArticleFragment}. */
public final class ArticleFragmentMembersInjector implements MembersInjector<ArticleFragment> {
  private final Provider<AnalyticsHelper> analyticsProvider;
  private final Provider<ArticlePresenter> presenterProvider;
  private final Provider<NetworkChecker> networkStatusProvider;
  private final Provider<ContentActionsMenu> actionsMapperProvider;
  private final Provider<RetryHandler> retrierProvider;
  private final Provider<ShareHelper> contentNavigatorProvider;

  public ArticleFragmentMembersInjector(
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<ArticlePresenter> presenterProvider,
      Provider<NetworkChecker> networkStatusProvider,
      Provider<ContentActionsMenu> actionsMapperProvider,
      Provider<RetryHandler> retrierProvider,
      Provider<ShareHelper> contentNavigatorProvider) {
    // These asserts run only when the JVM has assertions enabled; without them a null provider is
    // stored and the failure surfaces later as a NullPointerException from injectMembers.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert networkStatusProvider != null;
    this.networkStatusProvider = networkStatusProvider;
    assert actionsMapperProvider != null;
    this.actionsMapperProvider = actionsMapperProvider;
    assert retrierProvider != null;
    this.retrierProvider = retrierProvider;
    assert contentNavigatorProvider != null;
    this.contentNavigatorProvider = contentNavigatorProvider;
  }

  @Override
  public void injectMembers(ArticleFragment instance) {
    // The null check comes first, so no provider's get() is called when there is nothing to inject
    // into.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one after another; if a provider's get() throws, the fields set before
    // it keep their new values and the later ones stay unchanged.
    instance.analytics = analyticsProvider.get();
    instance.presenter = presenterProvider.get();
    instance.networkStatus = networkStatusProvider.get();
    instance.actionsMapper = actionsMapperProvider.get();
    instance.retrier = retrierProvider.get();
    instance.contentNavigator = contentNavigatorProvider.get();
  }

  /**
   * Static entry point that forwards its six providers unchanged to the constructor and exposes
   * the result only as a MembersInjector.
   */
  public static MembersInjector<ArticleFragment> create(
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<ArticlePresenter> presenterProvider,
      Provider<NetworkChecker> networkStatusProvider,
      Provider<ContentActionsMenu> actionsMapperProvider,
      Provider<RetryHandler> retrierProvider,
      Provider<ShareHelper> contentNavigatorProvider) {
    return new ArticleFragmentMembersInjector(
        analyticsProvider,
        presenterProvider,
        networkStatusProvider,
        actionsMapperProvider,
        retrierProvider,
        contentNavigatorProvider);
  }
}
