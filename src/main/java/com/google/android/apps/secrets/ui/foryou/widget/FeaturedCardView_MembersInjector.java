/*
 * Fills FeaturedCardView's three @Inject fields from providers held by this injector. create
 * builds an injector from the providers, and each injectMembers call asks every provider for a
 * fresh value.
 */
package com.google.android.apps.secrets.ui.foryou.widget;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.ui.common.AppNavigator;
import com.google.android.apps.secrets.ui.content.ContentNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeaturedCardView_MembersInjector implements MembersInjector<FeaturedCardView> {
  public FeaturedCardView_MembersInjector(Provider<AppNavigator> trackerProvider,
      Provider<AnalyticsHelper> storeProvider, Provider<ContentNavigator> contentOpenerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider would only
    // fail later, in injectMembers.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert contentOpenerProvider != null;
    this.contentOpenerProvider = contentOpenerProvider;
  }

  @Override
  public void injectMembers(FeaturedCardView instance) {
    // Rejects a null view up front with a clear message instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether two views share one instance depends on each
    // provider's scope.
    instance.tracker = trackerProvider.get();
    instance.store = storeProvider.get();
    instance.contentOpener = contentOpenerProvider.get();
  }

  private final Provider<AppNavigator> trackerProvider;

  private final Provider<AnalyticsHelper> storeProvider;

  private final Provider<ContentNavigator> contentOpenerProvider;

  public static MembersInjector<FeaturedCardView> create(
      Provider<AppNavigator> trackerProvider, Provider<AnalyticsHelper> storeProvider,
      Provider<ContentNavigator> contentOpenerProvider) {
    return new FeaturedCardView_MembersInjector(trackerProvider, storeProvider,
        contentOpenerProvider);
  }
}
