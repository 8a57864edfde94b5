/*
 * Supplies the analytics helper to a GuideFeaturedContentView: the constructor or create factory
 * keeps a provider, and each injectMembers call takes a value from it and writes it into the
 * view's tracker field, throwing NullPointerException for a null view.
 */
package com.google.android.apps.secrets.ui.guide.widget;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;

public final class GuideFeaturedContentMembersInjector implements dagger.MembersInjector<GuideFeaturedContentView> {
  private final javax.inject.Provider<AnalyticsHelper> trackerProvider;

  public GuideFeaturedContentMembersInjector(javax.inject.Provider<AnalyticsHelper> trackerProvider) {
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static dagger.MembersInjector<GuideFeaturedContentView> create(
      javax.inject.Provider<AnalyticsHelper> trackerProvider) {
    return new GuideFeaturedContentMembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(GuideFeaturedContentView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
  }

}
