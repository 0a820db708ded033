/*
 * Starts each of five activities directly with an Intent, outside the main screen. Each test
 * checks what the activity shows, which inputs it refuses and the result code it finishes with.
 * Every test starts the server, and all but the account test sign in through AppTest before
 * starting the activity. The Activity extensions tap a view and wait, read text and visibility,
 * and wait for finishing before reading the result code. Dialog messages are read from the latest
 * AlertDialog and dismissed with tapDialog.
 */
package com.cytanor

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cytanor.data.local.source.UserLocalSource
import com.cytanor.domain.entities.Category
import com.cytanor.domain.entities.Channel
import com.cytanor.domain.usecases.channel.ConfirmSubscription
import com.cytanor.domain.usecases.user.SaveInterests
import com.cytanor.view.account.AccountActivity
import com.cytanor.view.channel.add.ChannelAddActivity
import com.cytanor.view.channel.edit.ChannelEditActivity
import com.cytanor.view.channel.interest.ChannelInterestActivity
import com.cytanor.view.channel.subscribers.ChannelSubscribersActivity
import com.cytanor.view.channel.subscribers.ChannelSubscribersAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Screen

/** The five ViewBinding activities, each started by an Intent as the manifest declares it. */
class ActivitiesTest : AppTest() {

    /**
     * setClass sets the target on the given Intent so its extras reach the activity, and setup()
     * drives the activity to resumed before the short wait. The Intent passed in is changed, which
     * is why the edit test hands over a copy first.
     */
    private fun <T : Activity> start(type: Class<T>, extras: Intent = Intent()): T =
        Robolectric.buildActivity(type, extras.setClass(app, type)).setup().get().also { Screen.waitFor(1) { false } }

    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        Screen.waitFor(1) { false }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * True only if the activity starts finishing within the wait and its result code matches, for
     * example RESULT_OK after a save.
     */
    private fun Activity.closedWith(result: Int) = Screen.waitFor { isFinishing } && shadowOf(this).resultCode == result
    /**
     * Throws if the latest dialog is not an AppCompat AlertDialog or has no message view.
     */
    private fun dialogMessage() = (Screen.latestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun `account signs in through Google and Firebase, registers the login, and signs out`() {
        val server = startServer()
        val account = start(AccountActivity::class.java)
        account.tap(R.id.signInButton)
        // The Google intent from the first tap is kept and is answered again after the second tap.
        val google = shadowOf(account).nextStartedActivityForResult.intent
        shadowOf(account).receiveResult(google, Activity.RESULT_CANCELED, null)
        Screen.waitFor(1) { false }
        // A cancel keeps the sign-in button visible and leaves the server without a uid-eva user.
        assertEquals(true to null, account.shown(R.id.signInButton) to server.user("uid-eva"))

        val eva = GoogleSignInAccount("uid-eva", "token-uid-eva", "Eva", "eva@example.com", Uri.parse("https://img.example/eva.png"))
        account.tap(R.id.signInButton)
        shadowOf(account).receiveResult(google, Activity.RESULT_OK, GoogleSignIn.resultIntentFor(eva))
        // The test waits for the sign-out button rather than for a fixed time, so the wait ends as
        // soon as the login is registered.
        Screen.waitFor { account.shown(R.id.signOutButton) }
        assertEquals(listOf("Eva", "eva@example.com"), listOf(account.text(R.id.nameText), account.text(R.id.emailText)))
        // The locally stored user id must be the id that the server assigned.
        assertEquals(server.user("uid-eva")!!.get("id_user").asLong, koin<UserLocalSource>().user!!.userId)

        account.tap(R.id.signOutButton)
        Screen.waitFor { account.shown(R.id.signInButton) }
        assertNull(koin<UserLocalSource>().user)
        account.tap(R.id.backImage)
        assertEquals(true, account.closedWith(Activity.RESULT_CANCELED))
    }

    @Test
    fun `add refuses an empty link and a missing category, then adds the channel it looked up`() {
        val server = startServer()
        signIn()
        val add = start(ChannelAddActivity::class.java)
        // A search with an empty link is refused with a dialog.
        add.tap(R.id.searchImage)
        assertEquals(app.getString(R.string.channel_add_url_invalid), dialogMessage())
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        add.findViewById<EditText>(R.id.urlEditText).setText(server.channelPageUrl("UCnewGarden00000000000006"))
        add.tap(R.id.searchImage)
        // The seven spinner entries hold the prompt at position 0 and the six categories after it,
        // and the asserted saves map position to category id, so position 6 becomes category 6.
        Screen.waitFor { add.shown(R.id.confirmButton) && add.findViewById<Spinner>(R.id.categorySpinner).count == 7 }
        assertEquals("New Garden", add.text(R.id.nameText))
        add.tap(R.id.confirmButton)
        assertEquals(app.getString(R.string.channel_add_category), dialogMessage())
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        add.findViewById<Spinner>(R.id.categorySpinner).setSelection(6)
        add.tap(R.id.confirmButton)
        assertEquals(true, add.closedWith(Activity.RESULT_OK))
        // The channel is saved with category 6 and with id 1, the user of the default sign-in.
        assertEquals(6 to 1L, server.channel("UCnewGarden00000000000006")!!.let { it.get("id_category").asInt to it.get("id_user").asLong })
    }

    @Test
    fun `edit shows the channel's category, refuses the prompt, and saves the chosen category`() {
        val server = startServer()
        signIn()
        val channel = Channel(Category(4, "Cooking"), "Ana Cooks", "https://img.example/ana-cooks.jpg", "UCanaCooks000000000000001", 2)
            .apply { id = 1; languageId = 2; statusId = 1 }
        // The channel travels as JSON under the extra key that the activity reads.
        val extras = Intent().putExtra("com.cytanor.EXTRA_CHANNEL", Gson().toJson(channel))
        // The first start meets a failed category load, so its confirm only shows the category
        // prompt.
        server.failNext(500)
        // A copy of the Intent is passed because start changes the Intent it receives, and the
        // same extras are used again below.
        start(ChannelEditActivity::class.java, Intent(extras)).tap(R.id.confirmButton)
        assertEquals(app.getString(R.string.channel_add_category), dialogMessage())
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        val edit = start(ChannelEditActivity::class.java, extras)
        val spinner = edit.findViewById<Spinner>(R.id.categorySpinner)
        Screen.waitFor { spinner.count == 7 }
        // The initial selection comes from the channel's own category, Cooking.
        assertEquals("Cooking", spinner.selectedItem)
        spinner.setSelection(0)
        edit.tap(R.id.confirmButton)
        assertEquals(app.getString(R.string.channel_add_category), dialogMessage())
        tapDialog(DialogInterface.BUTTON_POSITIVE)
        // Position 2 is saved as category id 2.
        spinner.setSelection(2)
        edit.tap(R.id.confirmButton)
        assertEquals(true, edit.closedWith(Activity.RESULT_OK))
        assertEquals(2, server.channel("UCanaCooks000000000000001")!!.get("id_category").asInt)
    }

    @Test
    fun `interests show the saved set checked and save the toggled one`() {
        val server = startServer()
        signIn()
        // Interests 2 and 5 are saved before the screen opens, so the screen must show them
        // checked.
        koin<SaveInterests>().execute(setOf(2, 5)).blockingAwait()
        val controller = Robolectric.buildActivity(ChannelInterestActivity::class.java).setup()
        Screen.waitFor { controller.get().shown(R.id.saveButton) }
        // recreate() rebuilds the activity, which checks that the saved set is shown again after a
        // configuration change.
        val interests = controller.recreate().get().also { Screen.waitFor(2) { false } }
        val list = interests.findViewById<RecyclerView>(R.id.categoriesList)
        // Only rows that have been laid out are children, and the checks below need at least five
        // of them, while the adapter holds six.
        Screen.waitFor { interests.shown(R.id.saveButton) && list.childCount >= 5 }
        assertEquals(6, list.adapter!!.itemCount)
        val checks = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Music", "Technology"), checks.map { it.findViewById<CheckBox>(R.id.categoryCheck) }.filter { it.isChecked }.map { it.text })
        // Unchecking row 1 (Music, id 2) and checking row 0 (id 1) turns {2, 5} into {1, 5}, the
        // set the server then holds for user 1.
        checks[1].performClick()
        checks[0].performClick()
        interests.tap(R.id.saveButton)
        assertEquals(true, interests.closedWith(Activity.RESULT_OK))
        assertEquals(setOf(1, 5), server.interests(1).toSet())
    }

    @Test
    fun `subscribers list the channels of the channel's last subscribers with a queued ad, or the empty message`() {
        startServer()
        signIn("uid-carla", "Carla", "carla@example.com")
        // Carla subscribes to channel 3, so her own channel is among that channel's last
        // subscribers.
        koin<ConfirmSubscription>().execute(3).blockingAwait()
        // Two ads are queued, but only the first is placed, at position 3 of the list.
        AdLoader.queueNativeAds(NativeAd("Garden tools", "Spring sale", null), NativeAd("Piano", "Lessons", null))
        val subscribers = start(ChannelSubscribersActivity::class.java, Intent().putExtra("com.cytanor.EXTRA_CHANNEL_ID", 3L))
        val adapter = subscribers.findViewById<RecyclerView>(R.id.channelsList).adapter as ChannelSubscribersAdapter
        Screen.waitFor { adapter.itemCount > 0 }
        // Rows are either Channels or NativeAds, and an ad is read by its headline.
        assertEquals(listOf("Carla Ensina", "Ana Cooks", "Ana Plays", "Garden tools", "Dev Tech"),
            adapter.channels.map { (it as? Channel)?.title ?: (it as NativeAd).headline })

        // Channel 2 has no subscribers, so the status text shows the empty message.
        val none = start(ChannelSubscribersActivity::class.java, Intent().putExtra("com.cytanor.EXTRA_CHANNEL_ID", 2L))
        Screen.waitFor { none.shown(R.id.statusText) }
        assertEquals(app.getString(R.string.channel_subscribers_empty), none.text(R.id.statusText))
        none.tap(R.id.backImage)
        assertEquals(true, none.closedWith(Activity.RESULT_CANCELED))
    }
}
