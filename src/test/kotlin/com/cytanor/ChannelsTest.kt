/*
 * Exercises My channels, channel add and edit, and channel subscribers inside the main screen,
 * plus two data-level rules. A screen test must call myChannels first: it starts the server and
 * signs in before launch, so the main screen opens with a user. It also fills the shared main
 * field that tab, top, row and back use. The helpers act and then wait, and top reads the most
 * recently added fragment, so each assertion reads the screen now showing. Server failures are set
 * with failNext just before the request they should break.
 */
package com.cytanor

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytanor.data.remote.source.youtube.YoutubeRemoteSource
import com.cytanor.domain.entities.YoutubeChannel
import com.cytanor.domain.usecases.channel.GetChannelsLastSubs
import com.cytanor.view.channel.subscribers.ChannelSubscribersFragment
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.R.id.text_input_end_icon
import com.google.android.material.textfield.TextInputLayout
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.Screen
import java.net.InetAddress
import java.net.InetSocketAddress

/** My channels, add, edit and channel subscribers, and the rules they rest on. */
class ChannelsTest : AppTest() {

    /**
     * Set by myChannels; every screen helper throws if that was not called.
     */
    private lateinit var main: FragmentActivity

    private fun myChannels(uid: String) {
        startServer()
        signIn(uid)
        main = launchMain()
        tab(R.id.menu_channels)
    }

    private fun tab(id: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = id
        Screen.waitFor(3) { false }
    }

    /**
     * The last fragment in the manager is the screen on top, for example the add screen after its
     * button is tapped.
     */
    private fun top(): View = main.supportFragmentManager.fragments.last().requireView()

    private fun texts(view: View = top()) = mutableListOf<String>().also { Screen.texts(view, it, "") }

    /**
     * RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 1000 by 4000 pixels first; without that, findViewHolderForAdapterPosition could return
     * null.
     */
    private fun row(i: Int): View {
        val list = top().findViewById<RecyclerView>(R.id.channelsList)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun tap(view: View, id: Int, seconds: Long = 3) {
        view.findViewById<View>(id).performClick()
        Screen.waitFor(seconds) { false }
    }

    private fun dialogText() = (Screen.latestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun back() {
        main.onBackPressed()
        Screen.waitFor(3) { false }
    }

    @Test
    fun `my channels shows counts and a confirmed delete sends status 2 and reloads`() {
        myChannels("uid-ana")
        // Each channel contributes its title, its category and two counts, in that order.
        assertEquals(listOf("Ana Cooks", "Cooking", "2", "12", "Ana Plays", "Gaming", "0", "5"), texts())
        tap(row(0), R.id.deleteButton, 1)
        server!!.failNext(500)
        // The confirmation is accepted while the next request fails, so the delete error is shown
        // and the list stays unchanged.
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        Screen.waitFor(3) { false }
        assertEquals(app.getString(R.string.channel_list_delete_error), dialogText())
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("Ana Cooks", "Cooking", "2", "12", "Ana Plays", "Gaming", "0", "5"), texts())
        tap(row(0), R.id.deleteButton, 1)
        assertEquals(app.getString(R.string.channel_list_delete_confirmation), dialogText())
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        Screen.waitFor(3) { false }
        // A delete is sent as status 2 on the channel, and the reloaded list no longer shows that
        // channel.
        assertEquals(2, server!!.channel("UCanaCooks000000000000001")!!.get("id_status").asInt)
        assertEquals(listOf("Ana Plays", "Gaming", "0", "5"), texts())
    }

    @Test
    fun `add channel reads the page, asks for a category, posts it and refuses it twice`() {
        myChannels("uid-bruno")
        tap(main.findViewById(R.id.addChannelButton), R.id.addChannelButton)
        val add = top()
        // With an empty link the end icon sets an error on the text layout instead of opening a
        // dialog.
        tap(add, text_input_end_icon, 1)
        assertEquals(app.getString(R.string.channel_add_url_invalid), add.findViewById<TextInputLayout>(R.id.urlTextLayout).error)
        fun search(externalId: String) {
            top().findViewById<EditText>(R.id.urlEditText).setText(server!!.channelPageUrl(externalId))
            tap(top(), text_input_end_icon)
        }
        // An id that the server has no page for gives the not-found dialog.
        search("UCnobody")
        assertEquals(app.getString(R.string.channel_add_url_not_found), dialogText())
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        search("UCnewGarden00000000000006")
        assertTrue(texts(add).containsAll(listOf("New Garden", "Growing vegetables on a balcony.", "Choose a category")))
        val spinner = add.findViewById<Spinner>(R.id.categorySpinner)
        assertEquals(7, spinner.adapter.count)
        tap(add, R.id.confirmButton, 1)
        assertEquals(app.getString(R.string.channel_add_category), dialogText())
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        spinner.setSelection(3)
        tap(add, R.id.confirmButton)
        val row = server!!.channel("UCnewGarden00000000000006")!!
        // id_user 2 is Bruno, the language is 2, and spinner position 3 became category 3.
        assertEquals(listOf(2, 2, 3), listOf("id_user", "id_language", "id_category").map { row.get(it).asInt })
        assertEquals(listOf("Bruno Beats", "Music", "2", "30", "New Garden", "Education", "0", "0"), texts())
        tap(main.findViewById(R.id.addChannelButton), R.id.addChannelButton)
        search("UCnewGarden00000000000006")
        top().findViewById<Spinner>(R.id.categorySpinner).setSelection(1)
        tap(top(), R.id.confirmButton)
        // Adding the same external id a second time is refused with the conflict message.
        assertEquals(app.getString(R.string.channel_add_conflict_error), dialogText())
    }

    @Test
    fun `edit channel checks name and category, then saves and the list shows it`() {
        myChannels("uid-ana")
        // The failed category load when edit opens gives the categories error, and confirm on that
        // screen then only asks for a category.
        server!!.failNext(500)
        tap(row(1), R.id.editButton)
        assertEquals(app.getString(R.string.channel_add_categories_error), dialogText())
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        tap(top(), R.id.confirmButton, 1)
        assertEquals(app.getString(R.string.channel_add_category), dialogText())
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        back()
        tap(row(1), R.id.editButton)
        val edit = top()
        assertEquals(listOf("Ana Plays", "Gaming", "Save"), texts(edit))
        // A two-letter name is refused.
        edit.findViewById<EditText>(R.id.nameEditText).setText("ab")
        tap(edit, R.id.confirmButton, 1)
        assertEquals(app.getString(R.string.channel_edit_invalid_name), dialogText())
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        edit.findViewById<EditText>(R.id.nameEditText).setText("Ana Speedruns")
        edit.findViewById<Spinner>(R.id.categorySpinner).setSelection(0)
        tap(edit, R.id.confirmButton, 1)
        assertEquals(app.getString(R.string.channel_add_category), dialogText())
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        // Position 5 is Technology, which is read back from the server's category_name.
        edit.findViewById<Spinner>(R.id.categorySpinner).setSelection(5)
        tap(edit, R.id.confirmButton)
        assertEquals("Technology", server!!.channel("UCanaPlays000000000000002")!!.get("category_name").asString)
        assertEquals(listOf("Ana Cooks", "Cooking", "2", "12", "Ana Speedruns", "Technology", "0", "5"), texts())
    }

    @Test
    fun `subscribers show their channels with an ad between rows and open YouTube`() {
        myChannels("uid-bruno")
        // The ads are queued before the subscribers screen opens, and only the first is placed,
        // after the second channel.
        AdLoader.queueNativeAds(NativeAd("Ad one", "Body one", null), NativeAd("Ad two", "Body two", null))
        tap(row(0), R.id.subsButton)
        assertEquals(listOf("Ana Cooks", "Open", "Ana Plays", "Open", "Ad one", "Body one", "Dev Tech", "Open"), texts())
        // Position 3 is Dev Tech because the ad occupies position 2, and its Open button starts a
        // YouTube channel URL built from its external id.
        tap(row(3), R.id.openButton, 0)
        assertEquals("https://www.youtube.com/channel/UCdevTech0000000000000005", shadowOf(main).nextStartedActivity.dataString)
        server!!.failNext(500)
        // Going back reloads My channels, and the failed request replaces the list with the load
        // error.
        back()
        assertEquals(listOf(app.getString(R.string.fail_load_data)), texts())
    }

    @Test
    fun `empty and error messages of my channels and subscribers`() {
        myChannels("uid-carla")
        assertEquals(listOf(app.getString(R.string.channel_list_empty)), texts())
        fun subscribers(channelId: Long): List<String> {
            // The subscribers fragment is added on top with a back-stack entry, so back() returns
            // to the list.
            main.supportFragmentManager.beginTransaction().add(R.id.frameContainer, ChannelSubscribersFragment.newInstance(channelId))
                .addToBackStack(null).commit()
            Screen.waitFor(3) { false }
            return texts().also { back() }
        }
        assertEquals(listOf(app.getString(R.string.channel_subscribers_empty)), subscribers(2))
        server!!.failNext(500)
        assertEquals(listOf(app.getString(R.string.fail_load_data)), subscribers(1))
        // Switching away and back makes the Channels tab load again, this time into the queued
        // failure.
        tab(R.id.menu_home)
        server!!.failNext(500)
        tab(R.id.menu_channels)
        assertEquals(listOf(app.getString(R.string.fail_load_data)), texts())
    }

    @Test
    fun `last subs use the session user only for channel 0`() {
        startServer()
        signIn("uid-bruno")
        val lastSubs = koin<GetChannelsLastSubs>()
        // Channel 0 takes the signed-in user, Bruno, while channel 1 is passed through and gives a
        // different list.
        assertEquals(listOf("Ana Cooks", "Ana Plays", "Dev Tech"), lastSubs.execute(0).blockingGet().map { it.title })
        assertEquals(listOf("Bruno Beats", "Dev Tech"), lastSubs.execute(1).blockingGet().map { it.title })
    }

    @Test
    fun `youtube page reader takes the meta tags and fails on a missing page or tag`() {
        startServer()
        val source = koin<YoutubeRemoteSource>()
        assertEquals(
            YoutubeChannel("UCnewPiano000000000000008", "New Piano", "Piano lessons for beginners.", "https://img.example/new-piano.jpg"),
            source.getChannelInfo(server!!.channelPageUrl("UCnewPiano000000000000008")).blockingGet()
        )
        // For a Completable, blockingGet returns the error, or null on completion, so a non-null
        // result means the read failed.
        assertNotNull(source.getChannelInfo(server!!.channelPageUrl("UCnobody")).ignoreElement().blockingGet())
        // A page that answers but lacks the channel's meta tags fails too.
        val page = "<html><head><title>Watch, share and enjoy</title><meta name=\"description\" content=\"Videos you love\"></head></html>"
        // Port 0 lets the system pick a free port on the loopback address.
        val other = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // The page is ASCII, so its length in characters equals the number of bytes written.
            createContext("/") { it.sendResponseHeaders(200, page.length.toLong()); it.responseBody.write(page.toByteArray()); it.close() }
            start()
        }
        assertNotNull(source.getChannelInfo("http://127.0.0.1:${other.address.port}/").ignoreElement().blockingGet())
        other.stop(0)
    }
}
