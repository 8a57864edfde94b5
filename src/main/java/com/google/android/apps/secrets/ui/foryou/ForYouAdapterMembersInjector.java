/*
 * Fills the fields ForYouAdapter inherits from ContentAdapter by handing each stored provider to
 * ContentAdapterMembersInjector's static helpers, so the subclass is injected the same way as its
 * parent.
 */
package com.google.android.apps.secrets.ui.foryou;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.ui.content.ContentActionsMenu;
import com.google.android.apps.secrets.ui.content.ContentAdapterMembersInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ForYouAdapterMembersInjector implements MembersInjector<ForYouAdapter> {
  private final Provider<AnalyticsHelper> eventBusProvider;
  private final Provider<ContentActionsMenu> trackerProvider;

  public ForYouAdapterMembersInjector(
      Provider<AnalyticsHelper> eventBusProvider,
      Provider<ContentActionsMenu> trackerProvider) {
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ForYouAdapter> create(
      Provider<AnalyticsHelper> eventBusProvider,
      Provider<ContentActionsMenu> trackerProvider) {
    return new ForYouAdapterMembersInjector(eventBusProvider, trackerProvider);
  }

  @Override
  public void injectMembers(ForYouAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ContentAdapterMembersInjector.injectContentRepository(instance, eventBusProvider);
    ContentAdapterMembersInjector.injectActionsMenu(instance, trackerProvider);
  }
}
