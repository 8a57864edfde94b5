/*
 * Supplies an ErrorView's analytics helper: injectMembers takes a value from the provider on each
 * call and assigns it to the view's actionHandler field. A null view is rejected.
 */
package com.google.android.apps.secrets.ui.common;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;

public final class ErrorView_MembersInjector implements dagger.MembersInjector<ErrorView> {
  private final javax.inject.Provider<AnalyticsHelper> handlerProvider;

  public ErrorView_MembersInjector(javax.inject.Provider<AnalyticsHelper> handlerProvider) {
    // This check is an assert, so it only runs when assertions are enabled.
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
  }

  public static dagger.MembersInjector<ErrorView> create(javax.inject.Provider<AnalyticsHelper> handlerProvider) {
    return new ErrorView_MembersInjector(handlerProvider);
  }

  @Override
  public void injectMembers(ErrorView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.actionHandler = handlerProvider.get();
  }
}
