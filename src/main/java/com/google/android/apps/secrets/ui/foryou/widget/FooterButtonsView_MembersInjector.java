/*
 * Fills the analytics field of a FooterButtonsView with a value from the held provider, which is
 * supplied through create or the constructor. The provider is asked again on every injectMembers
 * call. A null target raises NullPointerException before the provider is read.
 */
package com.google.android.apps.secrets.ui.foryou.widget;

import dagger.MembersInjector;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import javax.inject.Provider;

public final class FooterButtonsView_MembersInjector implements MembersInjector<FooterButtonsView> {
  private final Provider<AnalyticsHelper> actionsProvider;

  public FooterButtonsView_MembersInjector(Provider<AnalyticsHelper> actionsProvider) {
    // The assert checks only when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert actionsProvider != null;
    this.actionsProvider = actionsProvider;
  }

  public static MembersInjector<FooterButtonsView> create(Provider<AnalyticsHelper> actionsProvider) {
      return new FooterButtonsView_MembersInjector(actionsProvider);
  }

  @Override
  public void injectMembers(FooterButtonsView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.analytics = actionsProvider.get();
  }
}
