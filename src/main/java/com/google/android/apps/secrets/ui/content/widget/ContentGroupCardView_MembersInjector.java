/*
 * Fills the three dependency fields of a ContentGroupCardView (the adapter, the layout helper and
 * the analytics helper) from Dagger providers. The card's initView calls inject on its activity's
 * component. That must happen before onAttachedToWindow, attachRecyclerView or any click handler,
 * because all of them read these fields.
 */
package com.google.android.apps.secrets.ui.content.widget;

import dagger.MembersInjector;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelper;
import com.google.android.apps.secrets.ui.content.GridContentAdapter;
import javax.inject.Provider;

public final class ContentGroupCardView_MembersInjector implements MembersInjector<ContentGroupCardView> {
  private final Provider<GridContentAdapter> contentPresenterProvider;
  private final Provider<ContentLayoutHelper> contentBinderProvider;
  private final Provider<AnalyticsHelper> analyticsProvider;

  public ContentGroupCardView_MembersInjector(Provider<GridContentAdapter> contentPresenterProvider,
      Provider<ContentLayoutHelper> contentBinderProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    // The asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later, with a NullPointerException, when injectMembers calls get on it.
    assert contentPresenterProvider != null;
    this.contentPresenterProvider = contentPresenterProvider;
    assert contentBinderProvider != null;
    this.contentBinderProvider = contentBinderProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ContentGroupCardView> create(
      Provider<GridContentAdapter> contentPresenterProvider,
      Provider<ContentLayoutHelper> contentBinderProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    return new ContentGroupCardView_MembersInjector(contentPresenterProvider, contentBinderProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ContentGroupCardView instance) {
    // Injecting into null is rejected up front, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again. Whether two cards share an adapter or helper therefore
    // depends on how that provider is bound.
    instance.presenter = contentPresenterProvider.get();
    instance.binder = contentBinderProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
