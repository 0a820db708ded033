/*
 * Drives the Discover and Interests screens of the launched main activity against the stub server,
 * signed in as the user whose recorded actions carry user id 3. openDiscover must run first
 * because it sets main, which every other helper reads. tab, tap and subscribe end only when the
 * Discover fragment's loading indicator is hidden, so each assertion reads a settled screen.
 * Effects on the server are checked through its recorded subscriptions, skips and interests, and
 * the in-a-row counters through the fragment's viewModel.
 */
package com.cytanor

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytanor.view.channel.discover.ChannelDiscoverFragment
import com.cytanor.view.channel.interest.ChannelInterestFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.Screen

/** Discover (subscribe, skip, interstitial counters) and Interests. Carla (id 3) has four channels to discover. */
class DiscoverTest : AppTest() {

    /**
     * Set only by openDiscover; calling any helper before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: FragmentActivity

    private fun openDiscover() {
        signIn("uid-carla", "Carla", "carla@example.com")
        main = launchMain()
        tab(R.id.menu_discover)
    }

    private fun tab(id: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = id
        // The wait also ends when no Discover fragment is attached, for example after moving to
        // another tab. The || short-circuits, so discover(), which would throw
        // NoSuchElementException from first, is never reached in that case.
        Screen.waitFor { main.supportFragmentManager.fragments.none { it is ChannelDiscoverFragment } || !busy() }
    }

    private fun discover() = main.supportFragmentManager.fragments.first { it is ChannelDiscoverFragment } as ChannelDiscoverFragment
    private fun busy() = discover().requireView().findViewById<View>(R.id.loadingProgress).visibility == View.VISIBLE
    private fun text(id: Int) = discover().requireView().findViewById<TextView>(id).text.toString()
    private fun dialogMessage() = (Screen.latestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun tap(id: Int, view: View = discover().requireView()) {
        view.findViewById<View>(id).performClick()
        // A wait whose condition never holds runs for its whole bound of 1. This lets the click's
        // work start before the busy check, so that check can't pass while loading has not yet
        // begun.
        Screen.waitFor(1) { false }
        Screen.waitFor { !busy() }
    }

    /** Opens the channel on YouTube, confirms, confirms in the subscription dialog and lets its delay pass. */
    private fun subscribe() {
        tap(R.id.openYoutubeButton)
        tap(R.id.confirmButton)
        // The subscription step is a DialogFragment added under this tag; its own view holds the
        // second confirm button and progress.
        val dialog = main.supportFragmentManager.findFragmentByTag("subscriptionDialog") as DialogFragment
        tap(R.id.confirmButton, dialog.requireView())
        Screen.waitFor { dialog.requireView().findViewById<View>(R.id.loadingProgress).visibility != View.VISIBLE }
        // Advancing the main looper's clock runs tasks posted with a delay of up to three seconds
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    private fun interests(): RecyclerView {
        shadowOf(main).clickMenuItem(R.id.menu_interests)
        // The safe call covers the time before the Interests layout exists; a visible save button
        // means the categories have loaded.
        Screen.waitFor { main.findViewById<View>(R.id.saveButton)?.visibility == View.VISIBLE }
        return main.findViewById(R.id.categoriesList)
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so every
     * category must be on screen. The result is the label of each checked box, in adapter order.
     */
    private fun checked(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<CheckBox>(R.id.categoryCheck)
    }.filter { it.isChecked }.map { it.text.toString() }

    /**
     * Keeps only user 3's actions and returns their channel ids in recorded order.
     */
    private fun mine(actions: List<stubserver.StubServer.Action>) = actions.filter { it.userId() == 3L }.map { it.channelId() }

    @Test
    fun `discover subscribes after YouTube was opened, skips, and ends with the empty message`() {
        val server = startServer()
        openDiscover()
        assertEquals(listOf("Ana Cooks", "Cooking"), listOf(text(R.id.nameText), text(R.id.categoryText)))
        // Confirming before YouTube was opened only warns; the positive button then starts the
        // channel's YouTube URL.
        tap(R.id.confirmButton)
        assertEquals(app.getString(R.string.channel_discover_youtube_opened_warning), dialogMessage())
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals("https://www.youtube.com/channel/UCanaCooks000000000000001", shadowOf(main).nextStartedActivity.dataString)
        subscribe()
        assertEquals("Ana Plays", text(R.id.nameText))
        tap(R.id.skipButton)
        assertEquals("Bruno Beats", text(R.id.nameText))
        tap(R.id.skipButton)
        assertEquals("Dev Tech", text(R.id.nameText))
        subscribe()
        assertEquals(app.getString(R.string.channel_discover_empty), text(R.id.messageText))
        assertEquals(View.GONE, discover().requireView().findViewById<View>(R.id.skipButton).visibility)
        // Channels 1 and 5 were subscribed and 2 and 3 skipped, in that order.
        assertEquals(listOf(1L, 5L), mine(server.subscriptions()))
        assertEquals(listOf(2L, 3L), mine(server.skips()))
        // The order subscribe, skip, skip, subscribe leaves both counters at 2, so a skip does not
        // reset the subscription count and a subscription does not reset the skip count.
        assertEquals(2 to 2, discover().viewModel.skipsInRow to discover().viewModel.subscriptionsInRow)
    }

    @Test
    fun `interests are saved as the toggled set, shown again on a new visit, and Back reloads Discover`() {
        val server = startServer()
        openDiscover()
        var list = interests()
        assertEquals(emptyList<String>(), checked(list))
        // Row 3 is toggled twice and ends unchecked, which leaves rows 1 and 4. These are saved as
        // category ids 2 and 5, one more than each position.
        listOf(1, 3, 4, 3).forEach { list.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        tap(R.id.saveButton, main.window.decorView)
        assertEquals(listOf(2, 5), server.interests(3))
        assertTrue(main.supportFragmentManager.fragments.none { it is ChannelInterestFragment })
        // Back on Discover, the reloaded list holds only channels in the saved categories.
        assertEquals(listOf("Bruno Beats", "Dev Tech"), discover().viewModel.getChannelsResult.success.value!!.map { it.title })

        list = interests()
        assertEquals(listOf("Music", "Technology"), checked(list))
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The failed save leaves the stored ids at 2 and 5 and keeps the Interests screen open
        // with its save button.
        server.failNext(500)
        tap(R.id.saveButton, main.window.decorView)
        assertEquals(app.getString(R.string.channel_interest_save_error), dialogMessage())
        assertEquals(listOf(2, 5), server.interests(3))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.saveButton).visibility)
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        // Back returns to Discover, which reloads and puts its title back in the action bar.
        main.onBackPressed()
        Screen.waitFor { !busy() }
        assertEquals("Bruno Beats", text(R.id.nameText))
        assertEquals(app.getString(R.string.menu_discover), (main as AppCompatActivity).supportActionBar!!.title)
    }

    @Test
    fun `skip counts only answered skips, skips while no ad has loaded, shows the ad at the threshold, and closing it resets the counters`() {
        val server = startServer()
        openDiscover()
        val model = discover().viewModel
        // A skip the server rejects shows an error, keeps the same channel and leaves skipsInRow
        // at 0.
        server.failNext(500)
        tap(R.id.skipButton)
        assertEquals(app.getString(R.string.channel_discover_skip_error), dialogMessage())
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Ana Cooks" to 0, text(R.id.nameText) to model.skipsInRow)
        // No ad has loaded yet, so a skip at the threshold skips.
        model.skipsInRow = 3
        tap(R.id.skipButton)
        assertEquals("Ana Plays" to listOf(1L), text(R.id.nameText) to mine(server.skips()))

        // One second of looper time passes before the next skip at the threshold; this time the
        // skip brings up the ad dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        model.skipsInRow = 3
        model.subscriptionsInRow = 4
        // The ad replaces the skip: the channel stays and no new skip reaches the server.
        tap(R.id.skipButton)
        val ad = Screen.latestDialog() as android.app.AlertDialog
        assertEquals("Ana Plays" to listOf(1L), text(R.id.nameText) to mine(server.skips()))
        // Closing the ad resets both counters to 0, and the next skip goes through as usual.
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screen.waitFor(1) { false }
        assertEquals(0 to 0, model.skipsInRow to model.subscriptionsInRow)
        tap(R.id.skipButton)
        assertEquals("Bruno Beats" to listOf(1L, 2L), text(R.id.nameText) to mine(server.skips()))

        // Leaving Discover and coming back reloads it; a failed reload shows the get error dialog.
        tab(R.id.menu_home)
        server.failNext(500)
        tab(R.id.menu_discover)
        assertEquals(app.getString(R.string.channel_discover_get_error), dialogMessage())
    }
}
