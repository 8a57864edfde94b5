package com.google.android.apps.secrets.ui.guide.widget;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;

public final class GuideFeaturedContentMembersInjector implements a.a_2<GuideFeaturedContentView> {
  private final javax.a.a_2<AnalyticsHelper> trackerProvider;

  public GuideFeaturedContentMembersInjector(javax.a.a_2<AnalyticsHelper> trackerProvider) {
    // This assert is checked only when assertions are enabled; otherwise a null provider is
    // accepted.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static a.a_2<GuideFeaturedContentView> create(
      javax.a.a_2<AnalyticsHelper> trackerProvider) {
    return new GuideFeaturedContentMembersInjector(trackerProvider);
  }

  @Override
  public void a(GuideFeaturedContentView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The tracker is read from the provider each time a view is injected.
    instance.tracker = trackerProvider.b();
  }

}
