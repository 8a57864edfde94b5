/*
 * Checked exception with a fixed message, raised when an operation needs a signed-in user.
 */
package com.google.android.apps.secrets.data;

public class SignedOutException extends Exception {

  public SignedOutException() {
    super("This operation requires a user to be signed in");
  }

}
