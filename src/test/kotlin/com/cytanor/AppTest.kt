/*
 * Gives every app test the same setup: Robolectric runs the real Application with its Koin graph,
 * and a test may start the server and register a sign-in. tearDown undoes the process-wide state
 * (server, system property, Firebase user, queued ads, Koin) so that nothing is left over for the
 * next test.
 */
package com.cytanor

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.cytanor.domain.entities.User
import com.cytanor.domain.usecases.user.Login
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.Screen
import stubserver.StubServer

/**
 * Base of the app's tests: the app runs as Android starts it (Application, Koin, real sources),
 * against the replacement server when a test starts one.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * Stays null until startServer runs, and tearDown stops the server only when it is set.
     */
    protected var server: StubServer? = null
    protected val app get() = RuntimeEnvironment.getApplication()

    protected fun startServer(): StubServer =
        StubServer.start().also {
            server = it
            // Tests call this first, before launching screens or signing in; tearDown clears the
            // property again.
            System.setProperty("cytanor.api.url", it.baseUrl())
        }

    /**
     * Resolves a dependency from the global Koin context that the Application started.
     */
    protected inline fun <reified T> koin(): T = GlobalContext.get().get()

    /** Launches the manifest's launcher activity and waits for it to finish or show a dialog. */
    protected fun launch(): Activity = Screen.launch()

    /** Launches the app and follows the splash screen to the main screen. */
    protected fun launchMain(): FragmentActivity =
        (Screen.followStarted(launch()) as FragmentActivity).also { Screen.waitFor(2) { false } }

    /** Taps a button of the showing dialog and lets the main looper run what it posted. */
    protected fun tapDialog(which: Int) {
        (Screen.latestDialog() as androidx.appcompat.app.AlertDialog).getButton(which).performClick()
        Screen.waitFor(1) { false }
    }

    /**
     * Signs in as the Google sign-in screen and Firebase would, then registers the login through
     * the app's Login use case (server login, stored user, device token, topic).
     */
    protected fun signIn(uid: String = "uid-ana", name: String = "Ana", email: String = "ana@example.com"): User {
        val account = GoogleSignInAccount(uid, "token-$uid", name, email, Uri.parse("https://img.example/$uid.png"))
        GoogleSignIn.getSignedInAccountFromIntent(GoogleSignIn.resultIntentFor(account))
        // Neither sign-in call is awaited; only the Login call below is blocked on.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token-$uid", null))
        val user = User(uid = uid, name = name, email = email, photoUrl = "https://img.example/$uid.png")
        // blockingAwait returns only once the login is registered, so the stored user exists when
        // signIn returns.
        koin<Login>().execute(user).blockingAwait()
        return user
    }

    @After
    fun tearDown() {
        server?.stop()
        System.clearProperty("cytanor.api.url")
        FirebaseAuth.getInstance().signOut()
        AdLoader.queueNativeAds()
        // Koin refuses to start twice, so it is stopped here to let the next test's Application
        // start it again.
        stopKoin()
        // Clearing the Firebase instances lets the next test's Application initialize Firebase
        // again.
        FirebaseApp.clearInstancesForTest()
    }
}
