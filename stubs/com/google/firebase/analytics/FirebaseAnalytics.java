// Stand-in for the Firebase analytics library's FirebaseAnalytics (not the real library): it drops the
// logged events instead of sending them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public class FirebaseAnalytics {
  private static FirebaseAnalytics instance;

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  public void logEvent(String name, Bundle params) {}

  public static class Event {
    public static final String VIEW_ITEM = "view_item";
  }

  public static class Param {
    public static final String ITEM_CATEGORY = "item_category";
    public static final String ITEM_NAME = "item_name";
    public static final String VALUE = "value";
  }
}
