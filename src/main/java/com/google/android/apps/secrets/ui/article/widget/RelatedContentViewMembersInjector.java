/*
 * Dagger members injector that gives a RelatedContentView its adapter and layout helper. create
 * builds the injector, and each injectMembers call takes one value from each provider.
 * RelatedContentView.init calls this through the activity component, before it uses either field.
 */
package com.google.android.apps.secrets.ui.article.widget;

import com.google.android.apps.secrets.ui.content.ContentAdapter;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelper2;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RelatedContentViewMembersInjector implements MembersInjector<RelatedContentView> {
  private final Provider<ContentAdapter> adapterProvider;
  private final Provider<ContentLayoutHelper2> helperProvider;

  public RelatedContentViewMembersInjector(Provider<ContentAdapter> adapterProvider, Provider<ContentLayoutHelper2> helperProvider) {  
    // These asserts only take effect when assertions are enabled at run time.
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<RelatedContentView> create(Provider<ContentAdapter> adapterProvider, Provider<ContentLayoutHelper2> helperProvider) {  
      return new RelatedContentViewMembersInjector(adapterProvider, helperProvider);
  }

  @Override
  public void injectMembers(RelatedContentView instance) {  
    // Rejects a null view before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adapter = adapterProvider.get();
    instance.helper = helperProvider.get();
  }
}
