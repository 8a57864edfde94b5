/*
 * Lists the application-wide objects that a component built on top of the application graph may
 * take. ApplicationComponent implements every method by calling get() on its own provider.
 */
package com.google.android.apps.secrets.component;

import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.fcm.NotificationChannels;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.RxBus;

/** The application-wide objects that SecretsComponent takes from the application component. */
public interface AppComponentDependencies {

  /**
   * Like the repository accessor, this returns the single instance from a DoubleCheck provider in
   * ApplicationComponent; the other accessors depend on whether their factory reuses objects.
   */
  RxBus rxBus();

  AnalyticsHelper analyticsHelper();

  SecretsRepository secretsRepository();

  JobScheduler jobScheduler();

  NotificationManager notificationManager();

  NotificationChannels notificationChannels();

  NetworkChecker networkChecker();

  Context context();
}
