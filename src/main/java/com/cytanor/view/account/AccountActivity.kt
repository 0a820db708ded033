/*
 * Signs the user in with Google, trades the Google ID token for a Firebase credential, and reports
 * the login to the view model. The result callback hands the token to Firebase, whose success
 * calls registerLogin; loginResult then drives the spinner, tracking and a profile refresh.
 * Sign-out also goes through the view model, and only its success signs out of Google and
 * Firebase. loadUser redraws the screen from Firebase's current user after each sign-in or
 * sign-out.
 */
package com.cytanor.view.account

import android.app.Activity
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.cytanor.R
import com.cytanor.common.extensions.gone
import com.cytanor.common.extensions.visible
import com.cytanor.common.helpers.Tracking
import com.cytanor.databinding.ActivityAccountBinding
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class AccountActivity : AppCompatActivity() {

  private val viewModel: AccountViewModel by viewModel()

  private lateinit var binding: ActivityAccountBinding
  private lateinit var googleSignInClient: GoogleSignInClient
  /**
   * The same FirebaseAuth instance serves loadUser, sign-in and sign-out, so all three see one
   * current user.
   */
  private val auth = FirebaseAuth.getInstance()

  private val tracking: Tracking by inject()

  /**
   * Registered as a field initializer so it exists before the activity starts, as the result API
   * requires; non-OK results, such as a cancelled picker, are dropped without feedback.
   */
  private val signInResult = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
  ) { result ->
    if (result.resultCode == Activity.RESULT_OK) {
      val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
      try {
        // Google Sign In was successful, authenticate with Firebase
        val account = task.getResult(ApiException::class.java)
        Timber.d("Google sign in succeeded: ${account.id}")
        signInOnFirebase(account.idToken!!)
      } catch (e: ApiException) {
        // Google failures are only logged; the user sees no message here, unlike a Firebase
        // failure.
        Timber.e("Google sign in failed: ${e.statusCode}")
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityAccountBinding.inflate(layoutInflater)
    setContentView(binding.root)

    tracking.trackScreen(this, getString(R.string.tracking_screen_account))

    setupView()
    setupViewModel()
  }

  private fun setupView() {
    setupGoogleClient()
    // Shows whatever Firebase already holds, so a returning user appears signed in without
    // pressing the button.
    loadUser()

    binding.backImage.setOnClickListener { finish() }
    binding.signInButton.setOnClickListener {
      val signInIntent = googleSignInClient.signInIntent
      signInResult.launch(signInIntent)
    }
    binding.signOutButton.setOnClickListener { viewModel.logout() }
  }

  private fun setupViewModel() {
    // On success the profile is redrawn from Firebase, which already holds the signed-in user by
    // the time registerLogin ran.
    viewModel.loginResult.observe(this,
        onLoading = { showLoading(it) },
        onSuccess = {
          tracking.trackEvent("login", mapOf("method" to "Google"))
          loadUser()
        },
        onError = { showSignInError() })

    // Without an error handler, a failed logout leaves both Google and Firebase signed in.
    viewModel.logoutResult.observe(this,
        onSuccess = {
          googleSignInClient.signOut()
          auth.signOut()
          loadUser()
        }
    )
  }

  private fun setupGoogleClient() {
    // Requesting the ID token with the web client ID is what makes account.idToken available for
    // the Firebase credential.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(getString(R.string.key_google_web_client_id))
        .requestEmail()
        .build()

    googleSignInClient = GoogleSignIn.getClient(this, gso)
  }

  private fun loadUser() {
    // Resets to the signed-out layout first, then switches to the profile layout only when
    // Firebase has a current user.
    binding.userImage.gone()
    binding.nameText.gone()
    binding.emailText.gone()
    binding.signOutButton.gone()
    binding.signInButton.visible()

    val user = auth.currentUser
    if (user != null) {
      Glide.with(this)
          .load(user.photoUrl)
          .circleCrop()
          .into(binding.userImage)

      binding.nameText.text = user.displayName
      binding.emailText.text = user.email

      binding.userImage.visible()
      binding.nameText.visible()
      binding.emailText.visible()
      binding.signOutButton.visible()
      binding.signInButton.gone()
    }
  }

  private fun signInOnFirebase(idToken: String) {
    // The second argument is the access token, which this Google sign-in to Firebase leaves null.
    val credential = GoogleAuthProvider.getCredential(idToken, null)
    auth.signInWithCredential(credential)
        .addOnCompleteListener { task ->
          if (task.isSuccessful) {
            Timber.d("signInWithCredential succeeded")

            // Country comes from the network, falling back to the SIM
            val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            var countryCode = telephonyManager.networkCountryIso
            if (countryCode.isEmpty()) {
              countryCode = telephonyManager.simCountryIso
            }

            viewModel.registerLogin(auth.currentUser!!)
          } else {
            Timber.e("signInWithCredential failed: ${task.exception}")
            Toast.makeText(this, R.string.account_login_error, Toast.LENGTH_SHORT).show()
          }
        }
  }

  /**
   * Hides the sign-in button while loading so it cannot be pressed twice.
   */
  private fun showLoading(isLoading: Boolean) {
    binding.loadingProgress.visibility =
        if (isLoading) View.VISIBLE else View.GONE
    binding.signInButton.visibility =
        if (isLoading) View.GONE else View.VISIBLE
  }

  private fun showSignInError() {
    Toast.makeText(this, R.string.account_login_error, Toast.LENGTH_SHORT).show()
  }
}
