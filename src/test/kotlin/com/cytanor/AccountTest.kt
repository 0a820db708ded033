/*
 * Drives the account screen inside the running app. A test opens the screen either from the
 * Options list or from the dialog that a signed-out Channels tab shows. It answers the Google
 * sign-in activity with an account built in the test, or with a cancel. It then checks the stored
 * user, the server's records, Firebase and the texts on screen. Every helper acts on a view and
 * then waits on Screen, so each assertion sees the work that the tap posted.
 */
package com.cytanor

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytanor.common.firebase.MyFirebaseMessagingService
import com.cytanor.data.local.source.UserLocalSource
import com.cytanor.view.account.AccountFragment
import com.cytanor.view.channel.discover.ChannelDiscoverFragment
import com.cytanor.view.channel.list.ChannelListFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import start.Screen

/** The account screen, opened from Options and from the login dialog. */
class AccountTest : AppTest() {

    /**
     * Setting selectedItemId switches the main screen's tab, and the wait, whose condition is
     * never true, gives the switch time to run.
     */
    private fun tab(main: FragmentActivity, id: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = id
        Screen.waitFor(1) { false }
    }

    /**
     * Takes the last AccountFragment in the manager, so after several openings the newest account
     * screen is the one read.
     */
    private fun accountView(main: FragmentActivity): View =
        main.supportFragmentManager.fragments.last { it is AccountFragment }.requireView()

    /**
     * Collects every text under the account screen in view order, for example only the sign-in
     * label while signed out.
     */
    private fun shown(main: FragmentActivity) =
        mutableListOf<String>().also { Screen.texts(accountView(main), it, "") }

    /** Taps sign in and plays the Google screen: [account] signed in, or a cancel when null. */
    private fun signInOnScreen(main: FragmentActivity, account: GoogleSignInAccount?) {
        accountView(main).findViewById<View>(R.id.signInButton).performClick()
        // The sign-in tap starts an activity for a result, and receiveResult answers that same
        // intent so the result reaches the waiting request.
        val started = shadowOf(main).nextStartedActivityForResult
        val data = account?.let { GoogleSignIn.resultIntentFor(it) }
        // A null account is answered with RESULT_CANCELED and no data, which plays the cancel
        // path.
        shadowOf(main).receiveResult(started.intent, if (account == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
        Screen.waitFor(1) { false }
        // Waiting until the progress bar is hidden means the login round trip has ended, whether
        // it succeeded or failed, before the caller asserts.
        Screen.waitFor { accountView(main).findViewById<View>(R.id.loadingProgress).visibility != View.VISIBLE }
    }

    private fun account(uid: String, name: String) =
        GoogleSignInAccount(uid, "token-$uid", name, "$uid@example.com", Uri.parse("https://img.example/$uid.png"))

    @Test
    fun `sign in from Options registers the login, opens the user's tabs and sign out clears it`() {
        val server = startServer()
        // The device token is delivered before the login, so the registration can send it, and the
        // test later finds tok-dora stored on the server for the new user id.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("tok-dora")
        val main = launchMain()
        tab(main, R.id.menu_options)
        // Row 0 of the Options list opens the account screen.
        main.findViewById<RecyclerView>(R.id.optionsList).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Screen.waitFor(1) { false }
        assertEquals(listOf(app.getString(R.string.account_sign_in)), shown(main))

        signInOnScreen(main, account("uid-dora", "Dora"))
        val stored = koin<UserLocalSource>().user!!
        assertEquals(stored.userId, server.user("uid-dora")!!.get("id_user").asLong)
        assertEquals("tok-dora", server.deviceToken(stored.userId))
        // Registration also subscribes the device to the news_en topic, which the test sees only
        // through the log line.
        assertTrue(ShadowLog.getLogs().any { it.msg == "subscribed to news_en" })
        assertEquals(listOf("Dora", "uid-dora@example.com", app.getString(R.string.account_sign_out)), shown(main))
        assertEquals(View.VISIBLE, accountView(main).findViewById<View>(R.id.userImage).visibility)

        // Once a user is signed in, the Channels and Discover tabs open their own fragments
        // instead of asking for a login.
        tab(main, R.id.menu_channels)
        assertTrue(main.supportFragmentManager.fragments.any { it is ChannelListFragment })
        tab(main, R.id.menu_discover)
        assertTrue(main.supportFragmentManager.fragments.any { it is ChannelDiscoverFragment })

        tab(main, R.id.menu_options)
        main.findViewById<RecyclerView>(R.id.optionsList).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Screen.waitFor(1) { false }
        accountView(main).findViewById<View>(R.id.signOutButton).performClick()
        Screen.waitFor(1) { false }
        assertNull(koin<UserLocalSource>().user)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(listOf(app.getString(R.string.account_sign_in)), shown(main))
    }

    @Test
    fun `from the login dialog a cancel changes nothing and a failed registration shows the error until a retry`() {
        val server = startServer()
        val main = launchMain()
        tab(main, R.id.menu_channels)
        // Without a signed-in user the Channels tab shows a login dialog, and its positive button
        // leads to the account screen.
        tapDialog(DialogInterface.BUTTON_POSITIVE)

        signInOnScreen(main, null)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(listOf(app.getString(R.string.account_sign_in)), shown(main))

        // failNext(500) makes the server's next answer an error, so this registration fails even
        // though the Google sign-in succeeded.
        server.failNext(500)
        signInOnScreen(main, account("uid-eva", "Eva"))
        assertNull(koin<UserLocalSource>().user)
        assertNull(server.user("uid-eva"))
        assertTrue(ShadowLog.getLogs().none { it.msg.startsWith("subscribed to") })
        assertEquals(listOf(app.getString(R.string.account_sign_in)), shown(main))
        val texts = mutableListOf<String>().also { Screen.texts(main.window.decorView, it) }
        // The error text is searched for in the whole window, because it is not among the account
        // screen's own texts; the first argument prints the texts found if the check fails.
        assertTrue(texts.toString(), texts.any { it.trim() == app.getString(R.string.account_login_error) })

        signInOnScreen(main, account("uid-bruno", "Bruno"))
        // Bruno gets id 2 from the server's existing record, the same id that ChannelsTest expects
        // on the channel he adds.
        assertEquals(2L, koin<UserLocalSource>().user!!.userId)
        assertEquals("Bruno", shown(main).first())
    }
}
