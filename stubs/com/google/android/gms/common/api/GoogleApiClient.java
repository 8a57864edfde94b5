// Stand-in for Google Play services' GoogleApiClient (not the real library). There is no Play
// services process to reach: an auto-managed client counts as connected once built.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {
  private final GoogleSignInOptions signInOptions;
  private final boolean connected;

  private GoogleApiClient(GoogleSignInOptions signInOptions, boolean connected) {
    this.signInOptions = signInOptions;
    this.connected = connected;
  }

  /** The options given with addApi; read by the sign-in stand-in. */
  public GoogleSignInOptions getSignInOptions() {
    return signInOptions;
  }

  public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
    if (connected) {
      callbacks.onConnected(null);
    }
  }

  public boolean isConnected() {
    return connected;
  }

  public boolean isConnecting() {
    return false;
  }

  public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
  }

  public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
  }

  public static final class Builder {
    private GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
    private boolean autoManage;

    public Builder(Context context) {}

    /**
     * Ignores the activity and listener and counts the client connected from build on, whereas
     * Play services connects and disconnects with the activity's start and stop and passes
     * unresolvable failures to the listener.
     */
    public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
      autoManage = true;
      return this;
    }

    public <O> Builder addApi(Api<O> api, O options) {
      if (options instanceof GoogleSignInOptions) {
        signInOptions = (GoogleSignInOptions) options;
      }
      return this;
    }

    public GoogleApiClient build() {
      return new GoogleApiClient(signInOptions, autoManage);
    }
  }
}
