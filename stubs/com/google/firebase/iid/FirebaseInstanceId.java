// Stand-in for the Firebase instance-id library's FirebaseInstanceId (not the real library): it hands out
// one made-up device token per process instead of asking the push server for one.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
  private final String token = "device-" + UUID.randomUUID();

  public static FirebaseInstanceId getInstance() {
    return INSTANCE;
  }

  /**
   * Never null here, unlike Firebase before issuing one.
   */
  public String getToken() {
    return token;
  }
}
