package com.google.firebase.auth;

/** Stand-in for Firebase Auth's AuthCredential: a provider's proof of the user's identity. */
public class AuthCredential {
  private final String provider;
  final String idToken;

  AuthCredential(String provider, String idToken) {
    this.provider = provider;
    this.idToken = idToken;
  }

  public String getProvider() {
    return provider;
  }
}
