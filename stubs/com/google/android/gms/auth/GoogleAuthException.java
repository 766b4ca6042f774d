// Stand-in for play-services-auth-base (not available here): the exception GoogleAccountCredential catches.
package com.google.android.gms.auth;

/** A failure to get an OAuth token for an account. */
public class GoogleAuthException extends Exception {

  public GoogleAuthException() {
  }

  public GoogleAuthException(String message) {
    super(message);
  }
}
