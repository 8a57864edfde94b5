// Stand-in for the Firebase analytics library's FirebaseAnalytics (not the real library): it records the
// logged events in memory instead of sending them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
  private static FirebaseAnalytics instance;
  private final List<Bundle> events = new ArrayList<>();

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  public synchronized void logEvent(String name, Bundle params) {
    Bundle event = params == null ? new Bundle() : new Bundle(params);
    event.putString("event_name", name);
    events.add(event);
  }

  /** Not in the real library: the events logged so far (params plus "event_name"), for tests to read. */
  public synchronized List<Bundle> getLoggedEvents() {
    return new ArrayList<>(events);
  }

  public static class Event {
    public static final String VIEW_ITEM = "view_item";
  }

  public static class Param {
    public static final String ITEM_CATEGORY = "item_category";
    public static final String ITEM_NAME = "item_name";
    public static final String VALUE = "value";
  }
}
