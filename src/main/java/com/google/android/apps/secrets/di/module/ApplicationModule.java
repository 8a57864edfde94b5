/*
 * Builds application-scoped services from one Application: system services are looked up through
 * it, helpers are constructed around it, and the content API is assembled from an AuthInterceptor
 * and a cache directory passed in. The Factory classes in this package each call one of these
 * methods per get(), so methods that construct objects return a fresh instance every time.
 */
package com.google.android.apps.secrets.di.module;

import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;

import com.google.android.apps.secrets.data.api.ApiFactory;
import com.google.android.apps.secrets.data.api.AuthInterceptor;
import com.google.android.apps.secrets.data.api.ContentApi;
import com.google.android.apps.secrets.fcm.FcmTokenProvider;
import com.google.android.apps.secrets.fcm.NotificationChannels;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

/** Module that provides application-bounded objects. */
public class ApplicationModule {
  protected final Application application;

  public ApplicationModule(Application application) {
    this.application = application;
  }

  Application getApplication() {
    return application;
  }

  Context getContext() {
    return application;
  }

  File getCacheDirectory() {
    return application.getCacheDir();
  }

  NotificationManager getNotificationManager() {
    return (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  NetworkChecker createHelper() {
    return new NetworkChecker(application);
  }

  ContentApi createDataStore(AuthInterceptor source, File cacheDir) {
    return ApiFactory.createApi(source, cacheDir);
  }

  FirebaseAnalytics getFirebaseAnalytics() {
    return FirebaseAnalytics.getInstance(application);
  }

  JobScheduler getJobScheduler() {
    return (JobScheduler) application.getSystemService(Context.JOB_SCHEDULER_SERVICE);
  }

  FcmTokenProvider createFcmHelper() {
    return new FcmTokenProvider();
  }

  NotificationChannels createFcmDispatcher() {
    // Calls this module's own methods directly rather than going through the factories, so each
    // dispatcher gets the Application context and a new system-service lookup.
    return new NotificationChannels(getContext(), getNotificationManager());
  }
}
