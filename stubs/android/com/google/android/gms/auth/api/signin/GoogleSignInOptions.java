package com.google.android.gms.auth.api.signin;

/** Stand-in for Google Sign-In's GoogleSignInOptions: what the sign-in asks for. */
public class GoogleSignInOptions {
  public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

  final String serverClientId;
  final boolean emailRequested;

  private GoogleSignInOptions(String serverClientId, boolean emailRequested) {
    this.serverClientId = serverClientId;
    this.emailRequested = emailRequested;
  }

  public static final class Builder {
    private String serverClientId;
    private boolean emailRequested;

    public Builder(GoogleSignInOptions options) {
      serverClientId = options.serverClientId;
      emailRequested = options.emailRequested;
    }

    /** Asks for an id token issued for the given server (web) client id. */
    public Builder requestIdToken(String serverClientId) {
      // Any value is taken here, null or empty included; the SDK's builder rejects an empty server
      // client id.
      this.serverClientId = serverClientId;
      return this;
    }

    public Builder requestEmail() {
      emailRequested = true;
      return this;
    }

    public GoogleSignInOptions build() {
      return new GoogleSignInOptions(serverClientId, emailRequested);
    }
  }
}
