/*
 * Launches the app's launcher activity and checks what the splash screen does with the app info
 * from the stub server. It either opens the main screen, shows a maintenance or update dialog, or
 * shows a connection error when no server runs. Dialog text is read from the latest AlertDialog's
 * message view.
 */
package com.cytanor

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.cytanor.view.main.MainActivity
import com.cytanor.view.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.Screen

/** The launcher's splash screen and what the app info decides. */
class StartTest : AppTest() {

    private fun dialogMessage() =
        (Screen.latestDialog() as AlertDialog).findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun `without a server the splash shows the unable to connect dialog`() {
        // No server was started, so the info request fails; OK finishes the splash.
        val splash = launch()
        assertTrue(splash is SplashActivity)
        assertEquals(app.getString(R.string.unable_to_connect_to_app_service), dialogMessage())
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun `current app info opens the main screen`() {
        startServer()
        val splash = launch()
        assertTrue(splash.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun `maintenance shows the server message or the bundled one`() {
        // Maintenance shows the server's message. An empty message falls back to the bundled text,
        // and it does so at version 99 too, so maintenance is checked before the update offer.
        startServer().setAppInfo(76, true, "Back at noon")
        launch()
        assertEquals("Back at noon", dialogMessage())
        server!!.setAppInfo(99, true, "")
        launch()
        assertEquals(app.getString(R.string.maintenance_description), dialogMessage())
    }

    @Test
    fun `a newer version offers the store`() {
        // Version 77, above the 76 of the default info that leads to the main screen, offers the
        // store; accepting opens its market URI and finishes the splash.
        startServer().setAppInfo(77, false, "")
        val splash = launch()
        assertEquals(app.getString(R.string.update_description), dialogMessage())
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        val store = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.cytanor", store.dataString)
        assertTrue(splash.isFinishing)
    }
}
