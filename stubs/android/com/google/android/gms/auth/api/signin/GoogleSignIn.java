package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Sign-In's GoogleSignIn. The result Intent of the sign-in screen is built by
 * {@link #resultIntentFor} (the test's part); reading it signs the account in on this device and
 * registers its id token, which FirebaseAuth looks up with {@link #accountForIdToken}.
 */
public final class GoogleSignIn {
  private static final String EXTRA_PREFIX = "com.google.android.gms.auth.api.signin.account.";
  private static final String EXTRA_ID = EXTRA_PREFIX + "id";
  private static final String EXTRA_ID_TOKEN = EXTRA_PREFIX + "idToken";
  private static final String EXTRA_DISPLAY_NAME = EXTRA_PREFIX + "displayName";
  private static final String EXTRA_EMAIL = EXTRA_PREFIX + "email";
  private static final String EXTRA_PHOTO_URL = EXTRA_PREFIX + "photoUrl";

  /** Signed-in accounts by their id token. */
  private static final Map<String, GoogleSignInAccount> signedInAccounts = new HashMap<>();

  private GoogleSignIn() {
  }

  public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
    return new GoogleSignInClient(context, options);
  }

  /**
   * The account in a sign-in result. Without one (the screen was cancelled, or no data) the Task
   * fails with ApiException(CANCELED).
   */
  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
    if (data == null || !data.hasExtra(EXTRA_ID)) {
      // A cancelled sign-in fails with CommonStatusCodes.CANCELED here, where the SDK reports
      // GoogleSignInStatusCodes.SIGN_IN_CANCELLED for a user who backs out of the sign-in screen.
      return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
    }
    String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
    GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
        data.getStringExtra(EXTRA_ID_TOKEN), data.getStringExtra(EXTRA_DISPLAY_NAME),
        data.getStringExtra(EXTRA_EMAIL), photoUrl == null ? null : Uri.parse(photoUrl));
    if (account.getIdToken() != null) {
      synchronized (signedInAccounts) {
        // Any token string is recorded as it is, whereas a real id token is a signed token that
        // Google's servers check when Firebase signs in with it.
        signedInAccounts.put(account.getIdToken(), account);
      }
    }
    return Tasks.forResult(account);
  }

  /** Test entry point, playing the Google sign-in screen: the result data for a signed-in account. */
  public static Intent resultIntentFor(GoogleSignInAccount account) {
    Uri photoUrl = account.getPhotoUrl();
    return new Intent()
        .putExtra(EXTRA_ID, account.getId())
        .putExtra(EXTRA_ID_TOKEN, account.getIdToken())
        .putExtra(EXTRA_DISPLAY_NAME, account.getDisplayName())
        .putExtra(EXTRA_EMAIL, account.getEmail())
        .putExtra(EXTRA_PHOTO_URL, photoUrl == null ? null : photoUrl.toString());
  }

  /** The signed-in account whose id token this is, or null for a token this device never got. */
  public static GoogleSignInAccount accountForIdToken(String idToken) {
    synchronized (signedInAccounts) {
      return signedInAccounts.get(idToken);
    }
  }

  static void forgetSignedInAccounts() {
    synchronized (signedInAccounts) {
      signedInAccounts.clear();
    }
  }
}
