// Stand-in for play-services-auth-base (not available here): the token calls GoogleAccountCredential makes.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;

/**
 * Hands out OAuth tokens for the Google accounts on the device's AccountManager. The token names
 * the account and the scope; the stand-in Drive server does not check it.
 */
public final class GoogleAuthUtil {

  public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

  private GoogleAuthUtil() {
  }

  public static String getToken(Context context, String accountName, String scope)
      throws IOException, UserRecoverableAuthException, GoogleAuthException {
    for (Account account : AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
      if (account.name.equals(accountName)) {
        return "stand-in:" + accountName + ":" + scope;
      }
    }
    throw new GoogleAuthException("BadUsername");
  }

  public static void clearToken(Context context, String token)
      throws GooglePlayServicesAvailabilityException, GoogleAuthException, IOException {
  }
}
