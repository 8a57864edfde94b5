/*
 * Dagger members injector for WelcomeActivity, holding one provider for each injected dependency.
 * On injectMembers it first lets the base activity injector set its bus field, then assigns every
 * injected field of the activity from the matching provider.
 */
package com.google.android.apps.secrets.ui.welcome;

import dagger.MembersInjector;

import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.fcm.NotificationChannels;
import com.google.android.apps.secrets.ui.base.ActivityMembersInjector;

import javax.inject.Provider;

/**
 * Injects the dependencies of {@link WelcomeActivity}.
 */
public final class WelcomeActivityInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<RxBus> sessionManagerProvider;
  private final Provider<AnalyticsHelper> analyticsProvider;
  private final Provider<WelcomePresenter<WelcomeScreen>> presenterProvider;
  private final Provider<NotificationChannels> fcmRegistrarProvider;
  public WelcomeActivityInjector(
      Provider<RxBus> sessionManagerProvider,
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<WelcomePresenter<WelcomeScreen>> presenterProvider,
      Provider<NotificationChannels> fcmRegistrarProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails only on its first get.
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert fcmRegistrarProvider != null;
    this.fcmRegistrarProvider = fcmRegistrarProvider;
  }

  public static MembersInjector<WelcomeActivity> create(Provider<RxBus> sessionManagerProvider, Provider<AnalyticsHelper> analyticsProvider, Provider<WelcomePresenter<WelcomeScreen>> presenterProvider, Provider<NotificationChannels> fcmRegistrarProvider) {
    return new WelcomeActivityInjector(sessionManagerProvider, analyticsProvider, presenterProvider, fcmRegistrarProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // A null target fails here with an explicit message, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class injection runs first, and the bus provider is then queried again for
    // sessionManager, so whether both fields share one instance depends on that provider's scope.
    ActivityMembersInjector.injectRxBus(instance, sessionManagerProvider);
    instance.analytics = analyticsProvider.get();
    instance.presenter = presenterProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.fcmRegistrar = fcmRegistrarProvider.get();
  }

}
