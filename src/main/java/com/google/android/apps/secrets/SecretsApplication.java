/*
 * Sets up logging and the app-wide dependency graph when the process starts, and lets any Context
 * reach that graph through get(context).getComponent().
 */
package com.google.android.apps.secrets;

import android.app.Application;
import android.content.Context;

import com.google.android.apps.secrets.component.ApplicationComponent;
import com.google.android.apps.secrets.di.module.ApplicationModule;

import timber.log.Timber;

/** The application: plants the log tree and holds the application component. */
public class SecretsApplication extends Application {
  private ApplicationComponent component;

  /**
   * Casts the application context, so it fails with ClassCastException if the manifest names a
   * different Application class.
   */
  public static SecretsApplication get(Context context) {
    return (SecretsApplication) context.getApplicationContext();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Timber.plant(new Timber.DebugTree());
    // Built after logging is planted, so getComponent() returns null to anything that runs before
    // onCreate.
    component = new ApplicationComponent(new ApplicationModule(this));
  }

  public ApplicationComponent getComponent() {
    return component;
  }
}
