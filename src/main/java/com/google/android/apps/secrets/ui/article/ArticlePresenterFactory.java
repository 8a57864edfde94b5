/*
 * Creates ArticlePresenter instances: each get() call pulls one value from each of six providers,
 * passes them to the presenter's constructor, and then runs the members injector over the new
 * object. The provider fields are filled positionally by type, not by name. The RxBus value comes
 * from sessionStateProvider, the EventSubscriber from connectivityProvider, and the NetworkChecker
 * from settingsProvider.
 */
package com.google.android.apps.secrets.ui.article;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.article.text.ArticleTextFormatter;
import com.google.android.apps.secrets.ui.common.EventSubscriber;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/** A {@link Factory} implementation for {@link ArticlePresenter}. */
public final class ArticlePresenterFactory implements Factory<ArticlePresenter> {
  private final MembersInjector<ArticlePresenter> membersInjector;
  private final Provider<SecretsRepository> repositoryProvider;
  private final Provider<AnalyticsHelper> accountProvider;
  private final Provider<ArticleTextFormatter> articleActionsProvider;
  private final Provider<RxBus> sessionStateProvider;
  private final Provider<EventSubscriber> connectivityProvider;
  private final Provider<NetworkChecker> settingsProvider;

  public ArticlePresenterFactory(
      MembersInjector<ArticlePresenter> membersInjector,
      Provider<SecretsRepository> repositoryProvider,
      Provider<AnalyticsHelper> accountProvider,
      Provider<ArticleTextFormatter> articleActionsProvider,
      Provider<RxBus> sessionStateProvider,
      Provider<EventSubscriber> connectivityProvider,
      Provider<NetworkChecker> settingsProvider) {
    // The asserts check for null only when assertions are enabled; otherwise a null provider fails
    // inside get() with a NullPointerException.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
    assert articleActionsProvider != null;
    this.articleActionsProvider = articleActionsProvider;
    assert sessionStateProvider != null;
    this.sessionStateProvider = sessionStateProvider;
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Every call builds a separate presenter, so two callers never share one; the presenter is
   * returned only after member injection has run on it.
   */
  @Override
  public ArticlePresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new ArticlePresenter(
            repositoryProvider.get(),
            accountProvider.get(),
            articleActionsProvider.get(),
            sessionStateProvider.get(),
            connectivityProvider.get(),
            settingsProvider.get()));
  }

  /**
   * Static entry point that hands its arguments unchanged to the constructor, in the same order.
   */
  public static Factory<ArticlePresenter> create(
      MembersInjector<ArticlePresenter> membersInjector,
      Provider<SecretsRepository> repositoryProvider,
      Provider<AnalyticsHelper> accountProvider,
      Provider<ArticleTextFormatter> articleActionsProvider,
      Provider<RxBus> sessionStateProvider,
      Provider<EventSubscriber> connectivityProvider,
      Provider<NetworkChecker> settingsProvider) {
    return new ArticlePresenterFactory(
        membersInjector,
        repositoryProvider,
        accountProvider,
        articleActionsProvider,
        sessionStateProvider,
        connectivityProvider,
        settingsProvider);
  }
}
