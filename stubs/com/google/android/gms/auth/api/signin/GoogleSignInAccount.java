// Stand-in for play-services-auth (not available here): the signed-in account.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

/** A Google account of the device's AccountManager that the user signed in with. */
public class GoogleSignInAccount {

  private final Account account;

  GoogleSignInAccount(Account account) {
    this.account = account;
  }

  public String getEmail() {
    return account.name;
  }

  public Account getAccount() {
    return account;
  }
}
