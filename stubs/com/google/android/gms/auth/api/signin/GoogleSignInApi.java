// Stand-in for Google Play services' GoogleSignInApi (not the real library). The sign-in intent
// carries the options the caller built; the account picker's answer comes back in the result
// intent under AccountManager.KEY_ACCOUNT_NAME. With an account name the result holds an account
// and an id token made from it and the requested client id; without one (a cancel) it is a failed
// result.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
  static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
  static final String EXTRA_CLIENT_ID = "serverClientId";
  static final String EXTRA_REQUEST_EMAIL = "requestEmail";

  public Intent getSignInIntent(GoogleApiClient client) {
    GoogleSignInOptions options = client.getSignInOptions();
    return new Intent(ACTION_SIGN_IN)
        .putExtra(EXTRA_CLIENT_ID, options.serverClientId)
        .putExtra(EXTRA_REQUEST_EMAIL, options.requestEmail);
  }

  public GoogleSignInResult getSignInResultFromIntent(Intent data) {
    String accountName = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
    if (accountName == null) {
      return new GoogleSignInResult(null, new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
    }
    GoogleSignInAccount account = new GoogleSignInAccount(accountName,
        data.getStringExtra(EXTRA_CLIENT_ID), data.getBooleanExtra(EXTRA_REQUEST_EMAIL, false));
    return new GoogleSignInResult(account, new Status(0));
  }

  /**
   * Reports success at once and changes nothing; in Play services signOut clears the signed-in
   * account, revokeAccess also withdraws the granted access, and both results arrive later.
   */
  public PendingResult<Status> signOut(GoogleApiClient client) {
    return new PendingResult<>(new Status(0));
  }

  public PendingResult<Status> revokeAccess(GoogleApiClient client) {
    return new PendingResult<>(new Status(0));
  }
}
