/*
 * Dagger members injector that fills the tracker and adapter fields of an ArticleExamplesView from
 * two providers. The static create method builds the injector, and each injectMembers call takes
 * one fresh value from each provider and assigns it to the view's package-visible fields.
 */
package com.google.android.apps.secrets.ui.article.widget;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.ui.article.ArticleExamplesAdapter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ArticleExamplesViewMembersInjector implements MembersInjector<ArticleExamplesView> {
  private final Provider<AnalyticsHelper> trackerProvider;
  private final Provider<ArticleExamplesAdapter> adapterProvider;

  public ArticleExamplesViewMembersInjector(Provider<AnalyticsHelper> trackerProvider, Provider<ArticleExamplesAdapter> adapterProvider) {  
    // These asserts only run when the JVM has assertions enabled, so a null provider may otherwise
    // pass unnoticed until injectMembers calls get on it.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ArticleExamplesView> create(Provider<AnalyticsHelper> trackerProvider, Provider<ArticleExamplesAdapter> adapterProvider) {  
      return new ArticleExamplesViewMembersInjector(trackerProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ArticleExamplesView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order does not matter because the two fields do not depend on each other.
    instance.tracker = trackerProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
