/*
 * Holds one Activity and exposes it as the Context that ActivityContextFactory hands out; the
 * reference is set once at construction.
 */
package com.google.android.apps.secrets.di.module;

import android.app.Activity;
import android.content.Context;

/** Dagger module that provides Activity-bounded objects. */
public class ActivityModule {
  private Activity activity;

  public ActivityModule(Activity activity) {
    this.activity = activity;
  }

  Context getContext() {
    return activity;
  }
}
