// Stand-in for Google Play services' GoogleSignInAccount (not the real library). The id token is
// an unsigned JWT ("alg":"none") whose payload holds the client id (aud), a stable account id
// (sub), the email when asked for, and the name.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class GoogleSignInAccount {
  private final String id;
  private final String email;
  private final String displayName;
  private final String idToken;

  GoogleSignInAccount(String accountName, String serverClientId, boolean requestEmail) {
    id = Integer.toHexString(accountName.toLowerCase().hashCode());
    email = requestEmail ? accountName : null;
    displayName = accountName.split("@")[0];
    idToken = serverClientId == null ? null
        : encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(payload(serverClientId)) + ".";
  }

  private String payload(String serverClientId) {
    try {
      return new JSONObject().put("aud", serverClientId).put("sub", id).put("email", email)
          .put("name", displayName).toString();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String encode(String json) {
    return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
        Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }

  public String getId() {
    return id;
  }

  public String getIdToken() {
    return idToken;
  }

  public String getDisplayName() {
    return displayName;
  }

  /**
   * Always null in this stub, whereas the real account gives the profile photo URL when the
   * profile was requested and a photo exists.
   */
  public Uri getPhotoUrl() {
    return null;
  }
}
