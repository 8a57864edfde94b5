// Stand-in for the Firebase messaging library's FirebaseMessaging (not the real library): it keeps the
// topic subscriptions in memory instead of sending them to the push server.
package com.google.firebase.messaging;

import java.util.Set;
import java.util.TreeSet;

public class FirebaseMessaging {
  private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
  private final Set<String> topics = new TreeSet<>();

  public static FirebaseMessaging getInstance() {
    return INSTANCE;
  }

  /**
   * Takes any name; Firebase rejects topic names outside [a-zA-Z0-9-_.~%]{1,900}.
   */
  public synchronized void subscribeToTopic(String topic) {
    topics.add(topic);
  }

  public synchronized void unsubscribeFromTopic(String topic) {
    topics.remove(topic);
  }

  /** Not in the real library: the topics this stand-in holds, for runs and tests to read. */
  public synchronized Set<String> getSubscribedTopics() {
    return new TreeSet<>(topics);
  }
}
