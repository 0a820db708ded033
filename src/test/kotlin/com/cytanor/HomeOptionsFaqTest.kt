/*
 * Launches the main activity against the stub server and reads screens as flat lists of texts
 * gathered by Screen.texts. It checks the Home pager pages, the Options rows and the intents or
 * screens they open, the language picker and the FAQ list. The helpers are extensions on the
 * activity, so the activity recreated in the language test is driven the same way as the first
 * one. The h1000dp qualifier gives a tall screen, so each RecyclerView lays out all its rows and
 * getChildAt reaches every one.
 */
package com.cytanor

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.viewpager2.widget.ViewPager2
import com.cytanor.data.local.source.GeneralLocalSource
import com.cytanor.domain.entities.Language
import com.cytanor.view.main.MainActivity
import com.cytanor.view.policy.PolicyFragment
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.Screen

/** Home, Options, Language and FAQ, driven through the started app. */
@Config(qualifiers = "h1000dp")
class HomeOptionsFaqTest : AppTest() {

    /**
     * Selects the tab, then waits the full bound of 2 with a condition that never holds, letting
     * the new screen load.
     */
    private fun FragmentActivity.tab(id: Int) {
        findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = id
        Screen.waitFor(2) { false }
    }

    /**
     * Pager pages are child fragments, so child managers are searched as well. The first list with
     * that id that isShown wins, which skips hidden pages; first throws if none is shown.
     */
    private fun FragmentActivity.list(id: Int): RecyclerView =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .mapNotNull { it.view?.findViewById<RecyclerView>(id) }.first { it.isShown }

    private fun texts(view: View) = mutableListOf<String>().also { Screen.texts(view, it, "") }

    /**
     * FragmentStateAdapter tags page fragments "f" plus the item id, which equals the position
     * with default ids. The pager's pages sit in the child manager of the first top-level
     * fragment.
     */
    private fun FragmentActivity.page(position: Int): List<String> {
        findViewById<ViewPager2>(R.id.pager).currentItem = position
        Screen.waitFor(2) { false }
        return texts(supportFragmentManager.fragments[0].childFragmentManager.findFragmentByTag("f$position")!!.requireView())
    }

    private fun AppCompatActivity.title() = supportActionBar!!.title.toString()

    @Test
    fun `home lists channels from likers with an ad between rows and opens YouTube`() {
        startServer()
        AdLoader.queueNativeAds(NativeAd("Ad one", "Body one", null), NativeAd("Ad two", "Body two", null))
        val main = launchMain()
        // The first ad sits after the second channel row, showing its headline and body.
        assertEquals(listOf("Bruno Beats", "Open", "Dev Tech", "Open", "Ad one", "Body one", "Ana Cooks", "Open", "Ana Plays", "Open"), main.page(0))
        // Child 1 is the Dev Tech row. Its Open button starts the channel URL aimed at the YouTube
        // app's package.
        main.list(R.id.mostLikedChannelsList).getChildAt(1).findViewById<View>(R.id.openButton).performClick()
        val youtube = shadowOf(main).nextStartedActivity
        assertEquals("https://www.youtube.com/channel/UCdevTech0000000000000005", youtube.dataString)
        assertEquals("com.google.android.youtube", youtube.`package`)
        // Both ads went to the first page; the most liked rows show without any.
        assertEquals(listOf("Ana Cooks", "Open", "Bruno Beats", "Open"), main.page(1))
    }

    @Test
    fun `home pages show the empty message and, with the server down, the error message`() {
        startServer()
        // With Portuguese stored before launch, the first page is empty and the second holds only
        // the Portuguese channel.
        koin<GeneralLocalSource>().saveLanguage(Language(Language.LANGUAGE_PT, "pt")).blockingAwait()
        val main = launchMain()
        assertEquals(listOf(app.getString(R.string.no_data)), main.page(0))
        assertEquals(listOf("Carla Ensina", "Open"), main.page(1))
        server!!.stop()
        // With the server stopped, reselecting Home reloads both pages; each shows the failure
        // text and hides its progress.
        main.tab(R.id.menu_home)
        assertEquals(listOf(app.getString(R.string.fail_load_data)), main.page(0))
        assertEquals(listOf(app.getString(R.string.fail_load_data)), main.page(1))
        val pages = main.supportFragmentManager.fragments[0].childFragmentManager
        assertEquals(listOf(View.GONE, View.GONE), (0..1).map {
            pages.findFragmentByTag("f$it")!!.requireView().findViewById<View>(R.id.loadingProgress).visibility })
    }

    @Test
    fun `options open their screens and intents and Back restores the Options title`() {
        startServer()
        val main = launchMain() as AppCompatActivity
        main.tab(R.id.menu_options)
        val options = main.list(R.id.optionsList)
        // Clicks a row, then lets the result settle for the full bound of 1.
        fun tap(row: Int) = options.getChildAt(row).performClick().also { Screen.waitFor(1) { false } }
        assertEquals(listOf("Account", "Language", "Rate the app", "Recommend the app", "Privacy policy"), texts(options))
        // Account and Language push screens that set their own titles; Back restores "Options".
        for ((row, title) in listOf(0 to "Account", 1 to "Language")) {
            tap(row)
            assertEquals(title, main.title())
            main.onBackPressedDispatcher.onBackPressed()
            Screen.waitFor(1) { false }
            assertEquals("Options", main.title())
        }
        tap(2)
        assertEquals("market://details?id=com.cytanor", shadowOf(main).nextStartedActivity.dataString)
        // Recommend wraps a text share intent in a chooser, so the message is read from
        // EXTRA_INTENT.
        tap(3)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(app.getString(R.string.recommend_message), share.getStringExtra(Intent.EXTRA_TEXT))
        // The policy screen is the last fragment added, and its WebView is loaded with the policy
        // URL.
        tap(4)
        val policy = main.supportFragmentManager.fragments.last() as PolicyFragment
        assertEquals("Privacy policy", main.title())
        assertEquals("https://www.policy-host.example/privacy/",
            shadowOf(policy.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun `a tapped language is stored and the recreated screen and its requests use it`() {
        startServer()
        val main = launchMain()
        main.tab(R.id.menu_options)
        main.list(R.id.optionsList).getChildAt(1).performClick()
        Screen.waitFor(1) { false }
        val languages = main.list(R.id.languagesList)
        val rows = (0 until languages.childCount).map { languages.getChildAt(it) }
        assertEquals(listOf("Portuguese", "English", "Spanish", "Hindi", "Turkish", "Arabic", "Russian", "German"),
            rows.flatMap { texts(it) })
        rows.forEach { assertNotNull(it.findViewById<ImageView>(R.id.languageImage).drawable) }
        // Only row 1, English, the language in use, has the grey background.
        assertEquals(listOf(1), rows.indices.filter { (rows[it].background as? ColorDrawable)?.color == app.getColor(R.color.md_grey_200) })
        // Tapping Portuguese stores it and recreates the activity, so the test waits until the old
        // instance is destroyed.
        rows[0].performClick()
        Screen.waitFor { main.isDestroyed }
        Screen.waitFor(1) { false }
        assertEquals(Language.LANGUAGE_PT, koin<GeneralLocalSource>().getLanguage().blockingGet().id)
        // The recreated activity is the resumed MainActivity that is not the old one; it reopens
        // on Options with a Portuguese locale.
        val recreated = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
            .filterIsInstance<MainActivity>().single { it !== main }
        assertEquals("pt", recreated.resources.configuration.locales[0].language)
        assertEquals("Options", recreated.title())
        recreated.tab(R.id.menu_faq)
        Screen.waitFor { recreated.list(R.id.faqList).childCount > 0 }
        // FAQ text is fetched in the stored language and numbered from 1.
        assertEquals("1. Como ganho créditos?", texts(recreated.list(R.id.faqList).getChildAt(0)).first())
    }

    @Test
    fun `faq numbers the questions, toggles the answer with line breaks, closes it on a recycled row and toasts when the server is down`() {
        startServer()
        val main = launchMain()
        main.tab(R.id.menu_faq)
        val faq = main.list(R.id.faqList)
        assertEquals(listOf("1. How do I earn credits?", "2. How do I add my channel?", "3. Why did my channel leave Discover?"), texts(faq))
        val answer = faq.getChildAt(0).findViewById<TextView>(R.id.faqAnswer)
        // Each click on a row toggles its answer. Line breaks in the answer arrive as newline
        // characters.
        faq.getChildAt(0).performClick()
        assertEquals(View.VISIBLE, answer.visibility)
        assertEquals("Subscribe to the channels shown in Discover.\nEach confirmed subscription earns credits.", answer.text.toString())
        faq.getChildAt(0).performClick()
        assertEquals(View.GONE, answer.visibility)
        // An open row recycled for another question shows that question closed.
        faq.getChildAt(0).performClick()
        // The open row's holder is bound to position 1, as a recycled row would be, and its answer
        // must come out hidden.
        faq.adapter!!.bindViewHolder(faq.getChildViewHolder(faq.getChildAt(0)), 1)
        assertEquals(View.GONE, answer.visibility)
        // With the server down, reopening FAQ reports the failure in a toast, not on the list.
        server!!.stop()
        main.tab(R.id.menu_home)
        main.tab(R.id.menu_faq)
        Screen.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.fail_load_data), ShadowToast.getTextOfLatestToast())
    }
}
