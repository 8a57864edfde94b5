package com.google.android.apps.secrets.ui.common;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;

public final class ErrorView_MembersInjector implements a.a_2<ErrorView> {
  private final javax.a.a_2<AnalyticsHelper> handlerProvider;

  public ErrorView_MembersInjector(javax.a.a_2<AnalyticsHelper> handlerProvider) {
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
  }

  public static a.a_2<ErrorView> create(javax.a.a_2<AnalyticsHelper> handlerProvider) {
    return new ErrorView_MembersInjector(handlerProvider);
  }

  @Override
  public void a(ErrorView instance) {
    // The null check is explicit, because the constructor's assert only runs with assertions
    // enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection takes a new value from the provider.
    instance.actionHandler = handlerProvider.b();
  }
}
