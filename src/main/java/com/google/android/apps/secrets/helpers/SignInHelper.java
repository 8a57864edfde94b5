/*
 * Wraps Google Sign-In. buildSignInClient configures a GoogleApiClient that requests the email and
 * an ID token and is auto-managed by the activity. extractIdToken turns a GoogleSignInResult into
 * that ID token, or else throws a SignInException carrying the result's status.
 */
package com.google.android.apps.secrets.helpers;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import timber.log.Timber;

/**
 * Google Sign-In boilerplate.
 */
public class SignInHelper {

  public static GoogleApiClient buildSignInClient(
      FragmentActivity activity,
      GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {

    GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestIdToken("YOUR_CLIENT_ID.apps.googleusercontent.com")
        .build();

    // enableAutoManage ties connecting and disconnecting to the activity's lifecycle and reports
    // unresolved connection failures to connectionFailedListener.
    return new GoogleApiClient.Builder(activity)
        .enableAutoManage(activity, connectionFailedListener)
        .addApi(Auth.GOOGLE_SIGN_IN_API, options)
        .build();
  }

  public static String extractIdToken(GoogleSignInResult result) throws SignInException {
    Status status = result.getStatus();

    if (result.isSuccess()) {
      GoogleSignInAccount account = result.getSignInAccount();
      // A successful result can still lack an account, and that case is reported as a
      // SignInException instead of returning null.
      if (account == null) {
        throw new SignInException("SignInAccount not found in GoogleSignInResult", status);
      }
      return account.getIdToken();
    } else {
      Timber.d("Google sign in result not successful - code %d reason %s", status.getStatusCode(),
          status.getStatusMessage());
      // Every unsuccessful status other than SIGN_IN_FAILED is reported as "Sign in was
      // cancelled". isSignInFailed lets callers tell the two cases apart by status code.
      if (status.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_FAILED) {
        throw new SignInException("Sign in failed", status);
      } else {
        throw new SignInException("Sign in was cancelled", status);
      }
    }
  }

  /**
   * isSignInFailed dereferences status, so the exception must be built with a non-null Status.
   */
  public static class SignInException extends Exception {
    public Status status;

    public SignInException(String message, Status status) {
      super(message);
      this.status = status;
    }

    public boolean isSignInFailed() {
      return status.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_FAILED;
    }
  }
}
