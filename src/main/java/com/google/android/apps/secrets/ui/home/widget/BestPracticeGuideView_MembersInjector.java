/*
 * Fills a BestPracticeGuideView's analytics and adapter fields from two providers, taking a new
 * get() result from each on every injectMembers call.
 */
package com.google.android.apps.secrets.ui.home.widget;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.ui.home.BestPracticeGuideAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BestPracticeGuideView_MembersInjector implements MembersInjector<BestPracticeGuideView> {
  private final Provider<AnalyticsHelper> guideDataProvider;

  private final Provider<BestPracticeGuideAdapter> adapterProvider;

  public BestPracticeGuideView_MembersInjector(Provider<AnalyticsHelper> guideDataProvider, Provider<BestPracticeGuideAdapter> adapterProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // in injectMembers.
    assert guideDataProvider != null;
    this.guideDataProvider = guideDataProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<BestPracticeGuideView> create(Provider<AnalyticsHelper> guideDataProvider, Provider<BestPracticeGuideAdapter> adapterProvider) {
      return new BestPracticeGuideView_MembersInjector(guideDataProvider, adapterProvider);
  }

  @Override
  public void injectMembers(BestPracticeGuideView instance) {
    // A null instance throws NullPointerException before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // guideDataProvider supplies the analytics field.
    instance.analytics = guideDataProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
