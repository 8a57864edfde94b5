// Stand-in for Google Play services' Auth entry point (not the real library): only the members
// this app calls, backed by the sign-in stand-in in auth.api.signin.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class Auth {
  public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();
  public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

  private Auth() {}
}
