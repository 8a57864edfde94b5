/*
 * Dagger members injector that fills ExternalContentFragment's analytics and presenter fields,
 * calling each provider's get once per injection.
 */
package com.google.android.apps.secrets.ui.externalcontent;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ExternalContentFragment_MembersInjector
    implements MembersInjector<ExternalContentFragment> {
  private final Provider<AnalyticsHelper> analyticsProvider;

  private final Provider<ExternalContentPresenter> presenterProvider;

  public ExternalContentFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<ExternalContentPresenter> presenterProvider) {
    // These asserts run only when JVM assertions are enabled.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Factory used by the component to build this injector.
   */
  public static MembersInjector<ExternalContentFragment> create(
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<ExternalContentPresenter> presenterProvider) {
    return new ExternalContentFragment_MembersInjector(analyticsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ExternalContentFragment instance) {
    // A null fragment is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
