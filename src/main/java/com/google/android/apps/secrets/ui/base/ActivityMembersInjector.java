/*
 * Sets the rxBus field of a BaseActivity from an RxBus provider, either through an instance made
 * by create() or through the static injectRxBus helper.
 */
package com.google.android.apps.secrets.ui.base;

import com.google.android.apps.secrets.helpers.RxBus;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * A MembersInjector&lt;{@link
 * com.google.android.apps.secrets.ui.base.BaseActivity}&gt; implementation that injects
 * dependencies.
 */
public final class ActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<RxBus> rxBusProvider;

  public ActivityMembersInjector(Provider<RxBus> rxBusProvider) {
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<RxBus> rxBusProvider) {
    return new ActivityMembersInjector(rxBusProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // rxBus is package-private in BaseActivity, which this same-package assignment relies on.
    instance.rxBus = rxBusProvider.get();
  }

  /**
   * Unlike injectMembers, this has no null check, so a null activity fails with
   * NullPointerException at the field write.
   */
  public static void injectRxBus(BaseActivity instance, Provider<RxBus> rxBusProvider) {
    instance.rxBus = rxBusProvider.get();
  }
}
