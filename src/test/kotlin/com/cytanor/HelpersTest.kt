/*
 * Exercises helpers used outside screen navigation. It covers a DashboardViewModel built by hand
 * on the app's UserRepository, the String mask and fromHtml extensions, and AdViewHolder binding a
 * NativeAd that was queued on AdLoader and loaded through a builder. Asynchronous results are
 * awaited with Screen.waitFor on LiveData values or view state.
 */
package com.cytanor

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.style.StyleSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cytanor.common.AdViewHolder
import com.cytanor.common.extensions.fromHtml
import com.cytanor.common.extensions.mask
import com.cytanor.databinding.ViewAdHolderBinding
import com.cytanor.domain.repositories.UserRepository
import com.cytanor.domain.usecases.user.GetCurrentUser
import com.cytanor.view.dashboard.DashboardViewModel
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Screen

/** DashboardViewModel built by its caller, and String.mask, String.fromHtml and AdViewHolder. */
class HelpersTest : AppTest() {

    @Test
    fun `dashboard view model gives the stored user, an error without one, and the channels from likers`() {
        startServer()
        // No module binds GetCurrentUser: the caller builds it on the app's UserRepository.
        val model = DashboardViewModel(AndroidSchedulers.mainThread(), GetCurrentUser(Schedulers.io(), koin<UserRepository>()), koin())
        // Before any signIn the stored user is missing, so the error LiveData is set rather than
        // success.
        model.getCurrentUser()
        Screen.waitFor { model.getUserResult.error.value != null }
        assertEquals("No user stored", model.getUserResult.error.value!!.message)

        // The same model instance succeeds once a user is stored, and it reports Bruno's server id
        // 2.
        signIn("uid-bruno", "Bruno", "bruno@example.com")
        model.getCurrentUser()
        Screen.waitFor { model.getUserResult.success.value != null }
        assertEquals("uid-bruno" to 2L, model.getUserResult.success.value!!.let { it.uid to it.userId })

        model.getChannelsLastSubscribers()
        Screen.waitFor { model.getChannelsResult.success.value != null }
        // Likers of the last 120 hours, latest first: Bruno (2 h), Dev (5 h), Ana (10 h).
        assertEquals(listOf("Bruno Beats", "Dev Tech", "Ana Cooks", "Ana Plays"), model.getChannelsResult.success.value!!.map { it.title })
    }

    @Test
    fun `mask puts the text's characters at the hashes in order and stops where the text ends`() {
        // Literals are copied and each hash takes the next character. With "12" the dash after the
        // used hashes is still written, and output stops at the next hash that has no character.
        // The extra "999" is dropped, and an empty text still yields the leading "(".
        assertEquals("12-34", "1234".mask("##-##"))
        assertEquals("12-", "12".mask("##-##"))
        assertEquals("(11) 98765-4321", "11987654321999".mask("(##) #####-####"))
        assertEquals("(", "".mask("(##)"))
    }

    @Test
    fun `fromHtml keeps the text and styles the tagged part`() {
        // The &amp; entity decodes to a single character. The bold span covers "credits" from
        // index 5 up to the exclusive end 12.
        val text = "Earn <b>credits</b> &amp; more".fromHtml()
        assertEquals("Earn credits & more", text.toString())
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD to (5 to 12), bold.style to (text.getSpanStart(bold) to text.getSpanEnd(bold)))
    }

    @Test
    fun `ad view holder binds a queued native ad with its headline, icon and the row as call to action`() {
        // The queued ad is handed to the next loadAds call, whose forNativeAd callback collects
        // it.
        AdLoader.queueNativeAds(NativeAd("Garden tools", "Spring sale", ColorDrawable(0xFF00AA00.toInt())))
        val loaded = mutableListOf<NativeAd>()
        AdLoader.Builder(app, "unit").forNativeAd { loaded += it }.build().loadAds(AdRequest.Builder().build(), 1)
        Screen.waitFor { loaded.isNotEmpty() }

        val context = ContextThemeWrapper(app, R.style.AppTheme)
        val binding = ViewAdHolderBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        AdViewHolder(binding).bind(loaded.single())
        // The icon drawable appears only after bind returns, so the test waits for it before
        // asserting.
        Screen.waitFor { binding.adIcon.drawable != null }
        assertEquals("Garden tools", binding.adHeadline.text.toString())
        assertTrue(binding.adIcon.drawable != null)
        assertSame(binding.adHeadline, binding.adView.headlineView)
        assertSame(binding.adIcon, binding.adView.iconView)
        // The whole row root is registered as the call-to-action view.
        assertSame(binding.root, binding.adView.callToActionView)
    }
}
