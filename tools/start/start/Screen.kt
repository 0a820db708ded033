/*
 * Works on Robolectric's shared main looper and shadow records. start builds an activity through
 * its lifecycle, launch and waitFor pump the looper so posted and background results land,
 * followStarted reads the intent an activity recorded, and describe walks the activity's and
 * dialog's view trees into text lines.
 */
package start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Drives the app as Android would under Robolectric: runs the main looper while the app's
 * background work answers, follows started activities and reads what a screen shows.
 */
object Screen {

    /** Runs the main looper until [done] holds or [seconds] pass; returns whether it held. */
    fun waitFor(seconds: Long = 10, done: () -> Boolean): Boolean {
        // With the default of 10 seconds the deadline is 10000 ms from now; a zero or negative
        // value skips the loop and returns false without checking done.
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // done is checked only after each idle pass, and the short sleep lets background
            // threads progress between passes.
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Starts the activity that [intent] names, as the system would, and returns it. */
    fun start(intent: Intent): Activity {
        // The intent must name an explicit component, and asSubclass throws if that class is not
        // an Activity.
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup drives create, start, resume and visibility, so the views exist when this returns.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Starts the manifest's launcher activity and waits for it to finish or show a dialog. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // Throws when the package has no launcher intent.
        val activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // The wait's result is ignored, so the activity is returned even after a timeout.
        waitFor { activity.isFinishing || latestDialog() != null }
        return activity
    }

    /** Starts the activity that [from] asked for and returns it. */
    fun followStarted(from: Activity): Activity? = shadowOf(from).nextStartedActivity?.let { start(it) }

    /**
     * A dialog that has already been dismissed counts as none.
     */
    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The screen's title, its visible texts, its bottom navigation and its dialog, one per line. */
    fun describe(activity: Activity): String {
        val lines = mutableListOf("screen: ${activity.javaClass.simpleName}")
        (activity as? AppCompatActivity)?.supportActionBar?.title?.let { lines += "title: $it" }
        texts(activity.window.decorView, lines)
        latestDialog()?.let { dialog ->
            lines += "dialog:"
            texts(dialog.window!!.decorView, lines, "  ")
        }
        // This is the latest toast shown so far, whichever screen showed it.
        ShadowToast.getTextOfLatestToast()?.let { lines += "toast: $it" }
        return lines.joinToString("\n")
    }

    fun texts(view: View, into: MutableList<String>, indent: String = "  ") {
        // A hidden or gone view is skipped together with everything inside it.
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is BottomNavigationView -> {
                val menu = view.menu
                // For items Home and Search with Search selected, this gives "navigation: Home |
                // *Search".
                into += indent + "navigation: " + (0 until menu.size()).joinToString(" | ") {
                    (if (menu.getItem(it).itemId == view.selectedItemId) "*" else "") + menu.getItem(it).title
                }
                // Returning here keeps the navigation's own item labels from being listed again.
                return
            }
            is TextView -> if (view.text.isNotBlank()) into += indent + view.text.toString().replace("\n", " / ")
        }
        // Children are visited depth first with the same indent, so nesting is not shown.
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into, indent)
    }
}
