/*
 * Builds the messaging service with Robolectric and calls its callbacks directly. It checks when a
 * new token is sent to the stub server or only kept locally, and what an incoming message logs.
 */
package com.cytanor

import android.os.Bundle
import com.cytanor.common.firebase.MyFirebaseMessagingService
import com.cytanor.data.local.source.UserLocalSource
import com.cytanor.domain.usecases.user.Logout
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import start.Screen

/** The messaging service's new tokens and messages. */
class PushTest : AppTest() {

    /**
     * A getter, so each use builds and creates a new service instance.
     */
    private val service get() = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    @Test
    fun `a new token is sent while a user is stored and only kept after logout`() {
        val server = startServer()
        val user = signIn()
        val id = server.user(user.uid)!!.get("id_user").asLong
        service.onNewToken("tok-2")
        assertTrue(Screen.waitFor { server.deviceToken(id) == "tok-2" })
        val unhandled = mutableListOf<Throwable>()
        // Errors RxJava can't deliver go to this global handler; a failed token send must produce
        // none. The handler is reset before asserting, so it doesn't carry into later tests.
        RxJavaPlugins.setErrorHandler { unhandled += it }
        server.failNext(500)
        service.onNewToken("tok-x")
        Screen.waitFor(1) { false }
        RxJavaPlugins.reset()
        assertEquals(emptyList<Throwable>(), unhandled)
        // After logout the new token is stored locally while the server keeps "tok-2".
        koin<Logout>().execute().blockingAwait()
        service.onNewToken("tok-3")
        Screen.waitFor(1) { false }
        assertEquals("tok-3", koin<UserLocalSource>().token)
        assertEquals("tok-2", server.deviceToken(id))
    }

    @Test
    fun `a message is logged with its sender and body`() {
        // With the gcm.n.e flag set, RemoteMessage treats the gcm.notification keys as a
        // notification, so getNotification exposes the body.
        val bundle = Bundle().apply {
            putString("from", "sender-7")
            putString("gcm.n.e", "1")
            putString("gcm.notification.body", "New channels to discover")
        }
        service.onMessageReceived(RemoteMessage(bundle))
        val logs = ShadowLog.getLogs().map { it.msg }
        assertTrue(logs.toString(), "Message received from sender-7" in logs)
        assertTrue(logs.toString(), "Message Notification Body: New channels to discover" in logs)
    }
}
