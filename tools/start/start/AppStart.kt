/*
 * Runs the launcher activity in Robolectric, optionally against a local stub server whose URL it
 * passes on through a system property, then follows a chain of activities and prints each one. The
 * loop continues only while the current activity is finishing, so a screen that stays open ends
 * the run. The server is stopped in a finally block, so it also stops when a step throws.
 */
package start

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/**
 * The README's start command: starts the replacement server (unless -Dstart.server=false), points
 * the app at it, launches the manifest's launcher activity through the app's Application class and
 * prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        // Any value other than exactly "false", including an unset property, starts the server.
        val server = if (System.getProperty("start.server") != "false") StubServer.start() else null
        server?.let { System.setProperty("cytanor.api.url", it.baseUrl()) }
        try {
            val app = RuntimeEnvironment.getApplication()
            println("application: ${app.javaClass.name}")
            var activity: Activity = Screen.launch()
            println(Screen.describe(activity))
            while (activity.isFinishing) {
                activity = Screen.followStarted(activity) ?: break
                // The predicate is always false, so this simply runs the main looper for the full
                // three seconds before the screen is read.
                Screen.waitFor(3) { false }
                println(Screen.describe(activity))
            }
        } finally {
            server?.stop()
        }
    }
}
