// Stand-in for the Firebase instance-id library's FirebaseInstanceIdService (not the real library): a run
// calls onTokenRefresh itself where the system would send INSTANCE_ID_EVENT.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

  public void onTokenRefresh() {}

  @Override public IBinder onBind(Intent intent) {
    return null;
  }
}
