// Stand-in for play-services-auth-base (not available here): the exception GoogleAccountCredential catches.
package com.google.android.gms.auth;

import android.content.Intent;

/** A token failure caused by Google Play services being missing or out of date. */
public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {

  private final int connectionStatusCode;

  public GooglePlayServicesAvailabilityException(int connectionStatusCode, String message, Intent intent) {
    super(message, intent);
    this.connectionStatusCode = connectionStatusCode;
  }

  public int getConnectionStatusCode() {
    return connectionStatusCode;
  }
}
