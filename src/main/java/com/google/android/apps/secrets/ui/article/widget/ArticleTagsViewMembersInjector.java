/*
 * Dagger members injector that gives an ArticleTagsView its tracker. create builds the injector,
 * and each injectMembers call takes one value from the provider and assigns it to the view's
 * package-visible field.
 */
package com.google.android.apps.secrets.ui.article.widget;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ArticleTagsViewMembersInjector implements MembersInjector<ArticleTagsView> {
  private final Provider<AnalyticsHelper> trackerProvider;

  public ArticleTagsViewMembersInjector(Provider<AnalyticsHelper> trackerProvider) {  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ArticleTagsView> create(Provider<AnalyticsHelper> trackerProvider) {  
      return new ArticleTagsViewMembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(ArticleTagsView instance) {  
    // Rejects a null view before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
  }
}
