package com.google.firebase.auth;

/** Stand-in for Firebase Auth's GoogleAuthProvider: turns Google tokens into a credential. */
public final class GoogleAuthProvider {
  public static final String PROVIDER_ID = "google.com";

  private GoogleAuthProvider() {
  }

  /** Only the id token names the account here; the access token is not needed. */
  public static AuthCredential getCredential(String idToken, String accessToken) {
    return new AuthCredential(PROVIDER_ID, idToken);
  }
}
