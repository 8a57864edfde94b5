package com.google.android.apps.secrets.ui.article;

import android.app.NotificationManager;

import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.base.ActivityMembersInjector;

/**
 * Fills ArticleActivity's injected members, the RxBus and the NotificationManager, from the two
 * providers passed in.
 */
public final class ArticleActivity_MembersInjector implements a.a_2<ArticleActivity> {
  private final javax.a.a_2<RxBus> settingsProvider;

  private final javax.a.a_2<NotificationManager> notificationManagerProvider;

  public ArticleActivity_MembersInjector(
      javax.a.a_2<RxBus> settingsProvider,
      javax.a.a_2<NotificationManager> notificationManagerProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails at injection.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static a.a_2<ArticleActivity> create(
      javax.a.a_2<RxBus> settingsProvider,
      javax.a.a_2<NotificationManager> notificationManagerProvider) {
    return new ArticleActivity_MembersInjector(settingsProvider, notificationManagerProvider);
  }

  @Override
  public void a(ArticleActivity instance) {
    // A null instance is rejected with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ActivityMembersInjector.injectRxBus(instance, settingsProvider);
    instance.notificationManager = notificationManagerProvider.b();
  }
}
