// Stand-in for the Firebase messaging library's FirebaseMessagingService (not the real library): the push
// server can't be had here, so a run delivers a push by calling onMessageReceived with a RemoteMessage.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

  public void onMessageReceived(RemoteMessage remoteMessage) {}

  @Override public IBinder onBind(Intent intent) {
    return null;
  }
}
