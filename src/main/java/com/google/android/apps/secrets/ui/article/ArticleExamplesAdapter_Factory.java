/*
 * Serves ArticleExamplesAdapter instances to Dagger. Each get call goes through createAdapter,
 * which constructs a fresh adapter and runs the stored members injector over it before returning
 * it. No adapter is cached between calls.
 */
package com.google.android.apps.secrets.ui.article;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds a new ArticleExamplesAdapter and hands it with adapterProvider to MembersInjectors.injectMembers; get() returns
 * that same result.
 */
public final class ArticleExamplesAdapter_Factory implements Factory<ArticleExamplesAdapter> {
  /**
   * Runs field injection on every adapter this factory builds. It must be non-null, which the
   * constructor asserts only when assertions are on.
   */
  private final MembersInjector<ArticleExamplesAdapter> adapterProvider;

  @Override
  public ArticleExamplesAdapter get() {
    return createAdapter();
  }

  public ArticleExamplesAdapter_Factory(
      MembersInjector<ArticleExamplesAdapter> adapterProvider) {
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public ArticleExamplesAdapter createAdapter() {
    return MembersInjectors.injectMembers(adapterProvider, new ArticleExamplesAdapter());
  }

  public static Factory<ArticleExamplesAdapter> create(
      MembersInjector<ArticleExamplesAdapter> adapterProvider) {
    return new ArticleExamplesAdapter_Factory(adapterProvider);
  }
}
