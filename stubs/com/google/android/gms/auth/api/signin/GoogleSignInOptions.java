// Stand-in for play-services-auth (not available here): the sign-in options the app builds.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** What a sign-in asks for: the scopes and whether the email is wanted. */
public class GoogleSignInOptions {

  public static final GoogleSignInOptions DEFAULT_SIGN_IN =
      new GoogleSignInOptions(new LinkedHashSet<>(Arrays.asList(new Scope("profile"))), false);

  final Set<Scope> scopes;
  final boolean emailRequested;

  GoogleSignInOptions(Set<Scope> scopes, boolean emailRequested) {
    this.scopes = scopes;
    this.emailRequested = emailRequested;
  }

  /** Copies given options and adds to them. */
  public static final class Builder {

    private final Set<Scope> scopes;
    private boolean emailRequested;

    public Builder(GoogleSignInOptions options) {
      scopes = new LinkedHashSet<>(options.scopes);
      emailRequested = options.emailRequested;
    }

    public Builder requestScopes(Scope scope, Scope... scopes) {
      this.scopes.add(scope);
      this.scopes.addAll(Arrays.asList(scopes));
      return this;
    }

    public Builder requestEmail() {
      emailRequested = true;
      return this;
    }

    public GoogleSignInOptions build() {
      return new GoogleSignInOptions(new LinkedHashSet<>(scopes), emailRequested);
    }
  }
}
