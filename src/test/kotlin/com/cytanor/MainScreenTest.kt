/*
 * Launches the main activity and checks which fragment fills frameContainer for each bottom
 * navigation item. It also covers the login dialogs that Discover and My channels show to a
 * signed-out user. Last, it checks that last access and the device token reach the stub server at
 * start-up.
 */
package com.cytanor

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.cytanor.common.firebase.MyFirebaseMessagingService
import com.cytanor.view.account.AccountFragment
import com.cytanor.view.dashboard.DashboardFragment
import com.cytanor.view.faq.FaqFragment
import com.cytanor.view.options.OptionsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Screen

/** The main screen's bottom navigation, the login gate and the start-up calls. */
class MainScreenTest : AppTest() {

    /**
     * Selects the item, then waits the full bound of 1 with a condition that never holds, so the
     * fragment transaction has run.
     */
    private fun FragmentActivity.select(itemId: Int) {
        findViewById<BottomNavigationView>(R.id.bottomNavView)!!.selectedItemId = itemId
        Screen.waitFor(1) { false }
    }

    private fun FragmentActivity.shown() = supportFragmentManager.findFragmentById(R.id.frameContainer)

    @Test
    fun `bottom navigation opens each open screen`() {
        startServer()
        val main = launchMain()
        assertTrue(main.shown() is DashboardFragment)
        main.select(R.id.menu_options)
        assertTrue(main.shown() is OptionsFragment)
        main.select(R.id.menu_faq)
        assertTrue(main.shown() is FaqFragment)
        main.select(R.id.menu_home)
        assertTrue(main.shown() is DashboardFragment)
    }

    @Test
    fun `channels and discover ask a signed out user to log in`() {
        startServer()
        val main = launchMain()
        // Signed out, Discover shows a login prompt; its negative button stays on Home.
        main.select(R.id.menu_discover)
        assertTrue(Screen.describe(main).contains(app.getString(R.string.channel_discover_not_authenticated)))
        tapDialog(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(main.shown() is DashboardFragment)
        main.select(R.id.menu_channels)
        assertTrue(Screen.describe(main).contains(app.getString(R.string.channel_list_not_authenticated)))
        // The positive button on the My channels prompt opens Account and moves the selection to
        // the Options item.
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        assertTrue(main.shown() is AccountFragment)
        assertEquals(R.id.menu_options, main.findViewById<BottomNavigationView>(R.id.bottomNavView)!!.selectedItemId)
    }

    @Test
    fun `a signed in user's last access and device token reach the server on start`() {
        val server = startServer()
        // The token is handed to the service before sign in and is only sent once the main screen
        // starts.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("device-1")
        signIn()
        val userId = server.user("uid-ana")!!.get("id_user").asLong
        assertEquals(null, server.lastAccess(userId))
        launchMain()
        // waitFor returns whether its condition held within its bound.
        assertTrue(Screen.waitFor { server.lastAccess(userId) != null })
        assertNotNull(server.lastAccess(userId))
        assertEquals("device-1", server.deviceToken(userId))
    }
}
