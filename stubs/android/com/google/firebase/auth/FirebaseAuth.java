package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

/**
 * Stand-in for Firebase Auth's FirebaseAuth: one process-wide instance that keeps the current
 * user. A Google credential signs in the user of the Google account whose id token it carries
 * (looked up in GoogleSignIn's registry of signed-in accounts; the user's uid is the account id).
 * An unknown token fails the Task.
 */
public final class FirebaseAuth {
  private static final FirebaseAuth instance = new FirebaseAuth();

  private volatile FirebaseUser currentUser;

  private FirebaseAuth() {
  }

  public static FirebaseAuth getInstance() {
    return instance;
  }

  public FirebaseUser getCurrentUser() {
    return currentUser;
  }

  public Task<AuthResult> signInWithCredential(AuthCredential credential) {
    GoogleSignInAccount account = GoogleAuthProvider.PROVIDER_ID.equals(credential.getProvider())
        ? GoogleSignIn.accountForIdToken(credential.idToken) : null;
    if (account == null) {
      // A plain FirebaseException is used here, where the SDK fails with its subclass
      // FirebaseAuthInvalidCredentialsException, so code that catches only that subclass never
      // matches.
      return Tasks.forException(
          new FirebaseException("The supplied auth credential is malformed or has expired."));
    }
    FirebaseUser user = new FirebaseUser(account.getId(), account.getDisplayName(),
        account.getEmail(), account.getPhotoUrl());
    currentUser = user;
    return Tasks.forResult(new AuthResult(user));
  }

  public void signOut() {
    currentUser = null;
  }
}
