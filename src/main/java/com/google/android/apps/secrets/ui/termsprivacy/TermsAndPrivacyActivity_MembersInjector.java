/*
 * Fills TermsAndPrivacyActivity's RxBus and presenter from Dagger providers when the activity
 * calls inject. The bus is set through ActivityMembersInjector.injectRxBus and the presenter is
 * assigned directly.
 */
package com.google.android.apps.secrets.ui.termsprivacy;

import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.base.ActivityMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TermsAndPrivacyActivity_MembersInjector
    implements MembersInjector<TermsAndPrivacyActivity> {
  private final Provider<RxBus> busProvider;
  private final Provider<DeleteAccountPresenter> presenterProvider;

  public TermsAndPrivacyActivity_MembersInjector(
      Provider<RxBus> busProvider, Provider<DeleteAccountPresenter> presenterProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TermsAndPrivacyActivity> create(
      Provider<RxBus> busProvider, Provider<DeleteAccountPresenter> presenterProvider) {
    return new TermsAndPrivacyActivity_MembersInjector(busProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TermsAndPrivacyActivity instance) {
    // A null instance is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityMembersInjector.injectRxBus(instance, busProvider);
    instance.presenter = presenterProvider.get();
  }
}
