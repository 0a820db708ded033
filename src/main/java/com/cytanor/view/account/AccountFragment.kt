/*
 * Shows the account screen, lets the user sign in with Google through Firebase, and shows the
 * signed-in profile. The sign-in button starts the Google sign-in intent. The returned account's
 * ID token is turned into a Firebase credential, and a successful Firebase sign-in is registered
 * through the view model. The view model's login and logout results drive the loading indicator,
 * the event tracking and a redraw from Firebase's current user. setupView must run before
 * setupViewModel, because it assigns googleSignInClient, which the click listener and the logout
 * observer use.
 */
package com.cytanor.view.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.cytanor.R
import com.cytanor.common.base.BaseActivity
import com.cytanor.common.base.BaseFragment
import com.cytanor.common.extensions.gone
import com.cytanor.common.extensions.visible
import com.cytanor.common.helpers.Tracking
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class AccountFragment : BaseFragment() {

    private val tracking: Tracking by inject()

    private val viewModel: AccountViewModel by viewModel()

    private val auth = FirebaseAuth.getInstance()

    /**
     * Request code for the Google sign-in intent; onActivityResult ignores results that carry any
     * other code.
     */
    private val rcSignIn = 1
    /**
     * Assigned in setupGoogleClient; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var googleSignInClient: GoogleSignInClient

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as BaseActivity).setActionBarTitle(getString(R.string.options_account))

        tracking.trackScreen(requireActivity(), getString(R.string.tracking_screen_account))

        setupView()
        setupViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == rcSignIn) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in is cancelled or fails, and that
                // exception is only logged below.
                val account = task.getResult(ApiException::class.java)!!
                Timber.d("Google sign in succeeded: " + account.id)
                // The token is requested through requestIdToken in setupGoogleClient; it is
                // exchanged for a Firebase session before anything reaches the view model.
                signInOnFirebase(account.idToken!!)
            } catch (e: ApiException) {
                Timber.e("Google sign in failed: " + e.statusCode)
            }
        }
    }

    private fun setupView() {
        // Must come first so googleSignInClient exists before either button can be pressed.
        setupGoogleClient()
        // Initial render from whatever user Firebase already holds, so a returning user appears
        // signed in at once.
        loadUser()

        requireView().findViewById<AppCompatButton>(R.id.signInButton)
            .setOnClickListener {
                val signInIntent = googleSignInClient.signInIntent
                startActivityForResult(signInIntent, rcSignIn)
            }

        requireView().findViewById<AppCompatButton>(R.id.signOutButton).setOnClickListener {
            viewModel.logout()
        }
    }

    private fun setupViewModel() {
        viewModel.loginResult.observe(
            this,
            { loading ->
                showLoading(loading)
            },
            {
                // Fires only after the view model's login registration succeeds, not after
                // Firebase sign-in alone.
                tracking.trackEvent("login", mapOf(
                    Pair("method", "Google")
                ))
                loadUser()
            },
            {
                showSignInError()
            }
        )

        // Google and Firebase sessions end only after the logout use case succeeds; a logout error
        // is not observed here, so the user stays shown.
        viewModel.logoutResult.observe(
            this,
            onSuccess = {
                googleSignInClient.signOut()
                auth.signOut()
                loadUser()
            }
        )
    }

    private fun setupGoogleClient() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.key_google_web_client_id))
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(requireContext(), gso)
    }

    /**
     * Always resets to the signed-out layout first, then fills and reveals the profile views if
     * Firebase has a current user, so repeated calls give the same result; a null user leaves the
     * signed-out layout.
     */
    private fun loadUser() {
        requireView().findViewById<AppCompatImageView>(R.id.userImage).gone()
        requireView().findViewById<TextView>(R.id.userText).gone()
        requireView().findViewById<TextView>(R.id.emailText).gone()
        requireView().findViewById<AppCompatButton>(R.id.signOutButton).gone()
        requireView().findViewById<AppCompatButton>(R.id.signInButton).visible()

        // Inside apply, photoUrl, displayName and email are properties of the Firebase user.
        auth.currentUser?.apply {
            Glide
                .with(this@AccountFragment)
                .load(photoUrl)
                .circleCrop()
                .into(requireView().findViewById<AppCompatImageView>(R.id.userImage))

            requireView().findViewById<TextView>(R.id.userText).text = displayName
            requireView().findViewById<TextView>(R.id.emailText).text = email

            requireView().findViewById<AppCompatImageView>(R.id.userImage).visible()
            requireView().findViewById<TextView>(R.id.userText).visible()
            requireView().findViewById<TextView>(R.id.emailText).visible()
            requireView().findViewById<AppCompatButton>(R.id.signOutButton).visible()
            requireView().findViewById<AppCompatButton>(R.id.signInButton).gone()
        }
    }

    private fun signInOnFirebase(idToken: String) {
        // Only the ID token is supplied; the access-token argument is null.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.d("signInWithCredential succeeded")
                // A successful signInWithCredential sets currentUser before the listener runs.
                viewModel.registerLogin(auth.currentUser!!)
            } else {
                Timber.e("signInWithCredential failed: ${task.exception}")
                Snackbar.make(requireView(), R.string.account_login_error, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The progress bar and sign-in button swap visibility. On login success the view model clears
     * loading before setting success, so the sign-in button briefly reappears until loadUser hides
     * it.
     */
    private fun showLoading(visible: Boolean) {
        if (visible) {
            requireView().findViewById<ProgressBar>(R.id.loadingProgress).visible()
            requireView().findViewById<AppCompatButton>(R.id.signInButton).gone()
        } else {
            requireView().findViewById<ProgressBar>(R.id.loadingProgress).gone()
            requireView().findViewById<AppCompatButton>(R.id.signInButton).visible()
        }
    }

    /**
     * Same message as the Firebase failure path in signInOnFirebase.
     */
    private fun showSignInError() {
        Snackbar.make(requireView(), R.string.account_login_error, Snackbar.LENGTH_SHORT).show()
    }
}
