/*
 * Calls the remote sources from Koin directly, and through the main screen, to check how HTTP
 * errors become domain exceptions. A 401 becomes UnauthorizedException and an UnauthorizedEvent on
 * RxBus, which the started main screen turns into a session expired dialog. It also checks which
 * calls need a signed-in user for their headers. Dialogs are matched to the exact activity because
 * RxBus is static and outlives each test's screens.
 */
package com.cytanor

import android.app.Activity
import android.content.ContextWrapper
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cytanor.data.remote.source.channel.ChannelRemoteSource
import com.cytanor.data.remote.source.channel.GeneralRemoteSource
import com.cytanor.domain.common.ConflictException
import com.cytanor.domain.common.RxBus
import com.cytanor.domain.common.UnauthorizedEvent
import com.cytanor.domain.common.UnauthorizedException
import com.cytanor.domain.entities.Category
import com.cytanor.domain.entities.Channel
import com.cytanor.domain.usecases.user.Logout
import com.cytanor.view.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import retrofit2.HttpException
import start.Screen

/** How API errors are mapped and which headers the calls send. */
class SessionTest : AppTest() {

    /**
     * await blocks until the call ends; the next response was set to 401 beforehand.
     */
    private fun unauthorizedCall() =
        koin<ChannelRemoteSource>().getByUser().test().await().assertError(UnauthorizedException::class.java)

    /** The showing dialog of [activity]; screens of earlier tests still listen on the static RxBus. */
    private fun dialogOf(activity: Activity) = ShadowDialog.getShownDialogs().lastOrNull { dialog ->
        dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
    }

    @Test
    fun `a 401 from My channels shows the session expired dialog on the started screen, none on a stopped one`() {
        val server = startServer()
        signIn()
        // The controller is kept so the same activity can later be paused and stopped.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        Screen.waitFor(2) { false }
        server.failNext(401)
        main.get().findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.menu_channels
        Screen.waitFor { dialogOf(main.get()) != null }
        val dialog = dialogOf(main.get()) as AlertDialog
        assertEquals(app.getString(R.string.session_expired), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screen.waitFor(1) { false }

        // Once stopped, the activity shows no dialog for a 401 event.
        main.pause().stop()
        server.failNext(401)
        unauthorizedCall()
        Screen.waitFor(1) { false }
        assertNull(dialogOf(main.get()))
    }

    @Test
    fun `creating a channel maps 409 to conflict, 401 to unauthorized and keeps other errors`() {
        val server = startServer()
        signIn()
        // Collects every UnauthorizedEvent published during the test.
        val events = RxBus.listen(UnauthorizedEvent::class.java).test()
        val source = koin<ChannelRemoteSource>()
        fun create() = source.create(Channel(Category(2, ""), "Garden", "https://img.example/g.png", "UCgarden", 10)).test().await()
        // The same channel sent twice: the first call completes, the second gets 409 and fails
        // with ConflictException.
        create().assertComplete()
        create().assertError(ConflictException::class.java)
        server.failNext(401)
        create().assertError(UnauthorizedException::class.java)
        // Only the 401 published an event; the 409 and the 500 add none.
        events.assertValueCount(1)
        server.failNext(500)
        // Codes with no mapping pass through as retrofit's HttpException with the code kept.
        create().assertError { it is HttpException && it.code() == 500 }
        events.assertValueCount(1)
    }

    @Test
    fun `public calls need no user and auth calls send the stored one`() {
        startServer()
        val general = koin<GeneralRemoteSource>()
        // App info needs no user. Categories fail with UnauthorizedException until a user is
        // stored, and again after logout.
        assertEquals(76, general.getAppInfo().blockingGet().latestVersion)
        general.getCategories().test().await().assertError(UnauthorizedException::class.java)
        signIn("uid-bruno", "Bruno", "bruno@example.com")
        assertEquals(6, general.getCategories().blockingGet().size)
        koin<Logout>().execute().blockingAwait()
        general.getCategories().test().await().assertError(UnauthorizedException::class.java)
    }
}
