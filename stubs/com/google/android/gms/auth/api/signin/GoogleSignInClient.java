// Stand-in for play-services-auth (not available here): the client whose intent starts the sign-in.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

/**
 * Starts a sign-in: its intent is the platform's account chooser for Google accounts, answered
 * with RESULT_OK and the chosen account's name ({@link AccountManager#KEY_ACCOUNT_NAME}).
 */
public class GoogleSignInClient {

  private final GoogleSignInOptions options;

  GoogleSignInClient(GoogleSignInOptions options) {
    this.options = options;
  }

  public Intent getSignInIntent() {
    Intent intent = AccountManager.newChooseAccountIntent(null, null,
        new String[] {GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE}, null, null, null, null);
    ArrayList<String> scopes = new ArrayList<>();
    for (Scope scope : options.scopes) {
      scopes.add(scope.getScopeUri());
    }
    return intent.putStringArrayListExtra("scopes", scopes);
  }
}
