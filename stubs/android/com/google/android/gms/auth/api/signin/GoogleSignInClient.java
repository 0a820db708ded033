package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Sign-In's GoogleSignInClient. Its sign-in Intent reaches no real screen: the
 * caller of the result (a test) plays the Google sign-in screen and answers with
 * GoogleSignIn.resultIntentFor(account), or cancels.
 */
public class GoogleSignInClient {
  /** Action of the sign-in Intent; its extras carry the options asked for. */
  public static final String ACTION_SIGN_IN =
      "com.google.android.gms.auth.api.signin.STAND_IN_SIGN_IN";
  public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
  public static final String EXTRA_EMAIL_REQUESTED = "emailRequested";

  private final Context context;
  private final GoogleSignInOptions options;

  GoogleSignInClient(Context context, GoogleSignInOptions options) {
    this.context = context;
    this.options = options;
  }

  /** The Intent to start for a result; bound to the app's own package, so it never leaves it. */
  public Intent getSignInIntent() {
    return new Intent(ACTION_SIGN_IN)
        .setPackage(context.getPackageName())
        .putExtra(EXTRA_SERVER_CLIENT_ID, options.serverClientId)
        .putExtra(EXTRA_EMAIL_REQUESTED, options.emailRequested);
  }

  /** Signs the Google accounts out of this device; their id tokens are no longer known. */
  public Task<Void> signOut() {
    // Every registered account is forgotten at once and the Task returned is already complete,
    // where the SDK's sign-out Task completes asynchronously.
    GoogleSignIn.forgetSignedInAccounts();
    return Tasks.forResult(null);
  }
}
