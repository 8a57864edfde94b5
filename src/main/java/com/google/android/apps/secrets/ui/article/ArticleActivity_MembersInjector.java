/*
 * Fills an ArticleActivity's injected fields from two providers. injectMembers rejects a null
 * activity with a NullPointerException. It then gives the RxBus provider to
 * ActivityMembersInjector.injectRxBus and assigns a NotificationManager taken from its provider.
 * create is a static shorthand for the constructor.
 */
package com.google.android.apps.secrets.ui.article;

import android.app.NotificationManager;

import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.base.ActivityMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ArticleActivity_MembersInjector implements MembersInjector<ArticleActivity> {
  private final Provider<RxBus> settingsProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public ArticleActivity_MembersInjector(
      Provider<RxBus> settingsProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    // Both providers must be non-null; these asserts check that only when Java assertions are
    // enabled.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<ArticleActivity> create(
      Provider<RxBus> settingsProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new ArticleActivity_MembersInjector(settingsProvider, notificationManagerProvider);
  }

  @Override
  public void injectMembers(ArticleActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityMembersInjector.injectRxBus(instance, settingsProvider);
    // The provider is asked on every injection rather than once in the constructor, so each call
    // gets whatever the provider hands out at that time.
    instance.notificationManager = notificationManagerProvider.get();
  }
}
