package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Stand-in for Google Sign-In's GoogleSignInAccount: the signed-in Google account. A test builds
 * one with the public constructor and hands it back with GoogleSignIn.resultIntentFor.
 */
public class GoogleSignInAccount {
  private final String id;
  private final String idToken;
  private final String displayName;
  private final String email;
  private final Uri photoUrl;

  /**
   * The SDK's class has no public constructor; its accounts come only from sign-in results.
   */
  public GoogleSignInAccount(String id, String idToken, String displayName, String email,
      Uri photoUrl) {
    this.id = id;
    this.idToken = idToken;
    this.displayName = displayName;
    this.email = email;
    this.photoUrl = photoUrl;
  }

  public String getId() {
    return id;
  }

  public String getIdToken() {
    return idToken;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getEmail() {
    return email;
  }

  public Uri getPhotoUrl() {
    return photoUrl;
  }
}
