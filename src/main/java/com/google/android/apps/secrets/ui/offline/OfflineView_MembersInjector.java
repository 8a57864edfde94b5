/*
 * Fills OfflineView's injected fields. Each injectMembers call reads one analytics helper and one
 * presenter from the providers and writes them straight into the target's fields, which works only
 * because those fields are not private.
 */
package com.google.android.apps.secrets.ui.offline;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineView_MembersInjector implements MembersInjector<OfflineView> {
  private final Provider<AnalyticsHelper> mTrackerProvider;
  private final Provider<OfflinePresenter> mPresenterProvider;

  public OfflineView_MembersInjector(
      Provider<AnalyticsHelper> trackerProvider,
      Provider<OfflinePresenter> presenterProvider) {
    assert trackerProvider != null;
    mTrackerProvider = trackerProvider;
    assert presenterProvider != null;
    mPresenterProvider = presenterProvider;
  }

  public static MembersInjector<OfflineView> create(
      Provider<AnalyticsHelper> trackerProvider,
      Provider<OfflinePresenter> presenterProvider) {
    return new OfflineView_MembersInjector(trackerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(OfflineView instance) {
    // A null target fails here with a clear message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling injectMembers again overwrites both fields with whatever the providers return at
    // that point.
    instance.mEventTracker = mTrackerProvider.get();
    instance.mPresenter = mPresenterProvider.get();
  }
}
