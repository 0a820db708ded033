/*
 * Shows one recommended channel at a time and lets the user skip it or confirm a subscription,
 * with interstitial ads shown after runs of skips or confirmations. The view model fetches a
 * channel list, and its results drive a progress spinner, the card for the head channel, or an
 * error dialog. Confirming requires opening the channel on YouTube first, which a flag records and
 * clears after each skip or confirm. An ad is loaded on creation and again after every dismissal
 * or failed show, with a delayed retry when loading fails; view model counters decide when it
 * appears and are reset once it closes.
 */
package com.cytanor.view.channel.discover

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.cytanor.R
import com.cytanor.common.base.BaseActivity
import com.cytanor.common.base.BaseFragment
import com.cytanor.common.extensions.gone
import com.cytanor.common.extensions.visible
import com.cytanor.common.helpers.ChannelHelper
import com.cytanor.common.helpers.Tracking
import com.cytanor.view.channel.interest.ChannelInterestFragment
import com.cytanor.view.channel.subscription.ChannelSubscriptionDialogFragment
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.random.Random
import kotlinx.android.synthetic.main.fragment_channel_discover.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ChannelDiscoverFragment : BaseFragment() {
    private val tracking: Tracking by inject()

    internal val viewModel: ChannelDiscoverViewModel by viewModel()

    /**
     * Latest loaded interstitial; it is null until a load succeeds, and while it is null both ad
     * triggers show nothing.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Main-looper handler for delayed load retries; onDestroy clears it so no retry is left queued
     * once the fragment is destroyed.
     */
    private val adRetryHandler = Handler(Looper.getMainLooper())

    /**
     * Set when the head channel is opened on YouTube; the confirm button opens the subscription
     * dialog only while it is true, and it is cleared after a successful skip or a confirm.
     */
    private var youtubeOpened = false

    private val loadAdCallback = object : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(e: LoadAdError) {
            Timber.d("Failed to load ad ${e.message}")
            // Loads again after a pause, and only while attached: setupAds needs the fragment's
            // context.
            adRetryHandler.postDelayed({ if (isAdded) setupAds() }, AD_RETRY_DELAY_MS)
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            Timber.d("Ad was loaded")
            interstitialAd = ad
            // Attached to each newly loaded ad, so every show attempt, whether it is dismissed or
            // fails, starts a fresh load and restarts the view model's counters.
            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Timber.d("Ad was dismissed.")
                    setupAds()
                    viewModel.resetCounters()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Timber.d("Ad failed to show.")
                    setupAds()
                    viewModel.resetCounters()
                }

                override fun onAdShowedFullScreenContent() {
                    Timber.d("Ad showed fullscreen content.")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupAds()
    }

    override fun onDestroy() {
        adRetryHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this call onCreateOptionsMenu is not invoked and the interests item never
        // appears.
        setHasOptionsMenu(true)

        return inflater.inflate(R.layout.fragment_channel_discover, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setTitle()
        tracking.trackScreen(
            requireActivity(),
            getString(R.string.tracking_screen_channel_discover)
        )

        setupView()
        setupViewModel()
        // Observers are registered in setupViewModel first, so the loading state and the result of
        // this fetch both reach the UI.
        viewModel.getChannels()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_channel_discover, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The interests screen is stacked on top, and the back stack listener in setupView reloads
        // the channels when it is popped; the super result is still returned.
        if (item.itemId == R.id.menu_interests) {
            openFragment(ChannelInterestFragment())
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupView() {
        // Underline the link-style button text
        openYoutubeButton.paintFlags = openYoutubeButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        openYoutubeButton.setOnClickListener { openOnYoutube() }
        skipButton.setOnClickListener {
            // The upper bound is exclusive, so the threshold is 2 or 3 and is drawn again on every
            // click; with skipsInRow at 2, the ad shows only when 2 is drawn, and at 3 it always
            // does.
            val count = Random.nextInt(
                MIN_AD_SKIP_COUNT,
                MAX_AD_SKIP_COUNT
            )

            // When the threshold is reached and an ad has loaded, this click only shows the ad and
            // does not skip the channel. The counters are reset once the ad is dismissed or fails
            // to show. Without a loaded ad the click skips.
            if (viewModel.skipsInRow >= count && interstitialAd != null) {
                Timber.i("Show interstitial by skips")
                interstitialAd?.show(requireActivity())
                return@setOnClickListener
            }

            viewModel.skipChannel()
        }
        confirmButton.setOnClickListener {
            if (youtubeOpened) {
                openSubscriptionDialog()
            } else {
                showYoutubeOpenedWarning()
            }
        }
        val fragmentManager = parentFragmentManager
        // Fires on every back stack change in the parent manager; only an empty stack, as after
        // leaving the interests screen, restores the title and refetches the list.
        fragmentManager.addOnBackStackChangedListener {
            if (fragmentManager.backStackEntryCount == 0) {
                setTitle()
                viewModel.getChannels()
            }
        }
    }

    private fun setupViewModel() {
        // Callbacks: loading state, success, error
        viewModel.getChannelsResult.observe(
            this,
            {
                showProgress(it)
            },
            {
                loadChannel()
            },
            {
                showGetChannelsError()
            }
        )
        viewModel.skipChannelResult.observe(
            this,
            {
                showProgress(it)
            },
            {
                // The title is read while the head of the list is still the channel on screen,
                // before popChannelFromList is called below.
                tracking.trackEvent(
                    "skip_channel",
                    mapOf("item_name" to viewModel.getChannelsResult.success.value!!.first().title)
                )
                youtubeOpened = false

                viewModel.popChannelFromList()
            },
            {
                showSkipError()
            }
        )
    }

    private fun setTitle() {
        (activity as BaseActivity?)?.setActionBarTitle(getString(R.string.menu_discover))
    }

    private fun openFragment(fragment: Fragment) {
        parentFragmentManager.beginTransaction().run {
            add(R.id.frameContainer, fragment, fragment.id.toString())
            // Added rather than replaced, so this fragment stays underneath and a Back press
            // returns to it.
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Loading hides all content; finishing hides only the spinner, leaving loadChannel or an error
     * dialog to decide what reappears.
     */
    private fun showProgress(isLoading: Boolean) {
        if (isLoading) {
            loadingProgress.visible()
            channelContainer.gone()
            skipButton.gone()
            confirmButton.gone()
            messageText.gone()
        } else {
            loadingProgress.gone()
        }
    }

    private fun showGetChannelsError() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.attention)
        builder.setMessage(R.string.channel_discover_get_error)
        builder.setPositiveButton(R.string.ok) { _, _ ->

        }
        builder.show()
    }

    private fun loadChannel() {
        // Called only from the success callback, so the non-null assertion relies on a success
        // value being present.
        val channels = viewModel.getChannelsResult.success.value!!

        // An empty list shows a message instead of the card and both buttons.
        if (channels.isEmpty()) {
            channelContainer.gone()
            skipButton.gone()
            confirmButton.gone()
            messageText.visible()
            messageText.setText(R.string.channel_discover_empty)
        } else {
            channelContainer.visible()
            skipButton.visible()
            confirmButton.visible()

            // The head of the list is the channel on screen; the skip, YouTube and subscription
            // actions all read first() as well.
            val channel = channels.first()
            Glide.with(requireContext())
                .load(channel.imageUrl)
                .circleCrop()
                .into(channelImage)
            nameText.setText(channel.title)
            categoryText.setText(channel.category.name)
        }
    }

    private fun showSkipError() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.attention)
        builder.setMessage(R.string.channel_discover_skip_error)
        builder.setPositiveButton(R.string.ok) { _, _ -> }
        builder.show()
    }

    private fun openOnYoutube() {
        val channel = viewModel.getChannelsResult.success.value!!.first()
        ChannelHelper.openOnYoutube(requireContext(), channel.externalId)
        // Set after the launch call, so confirming afterwards opens the subscription dialog
        // instead of the warning.
        youtubeOpened = true
    }

    private fun openSubscriptionDialog() {
        val channel = viewModel.getChannelsResult.success.value!!.first()
        val dialog = ChannelSubscriptionDialogFragment.newInstance(channel)
        dialog.listener = object : ChannelSubscriptionDialogFragment.Listener {
            override fun onConfirm() {
                youtubeOpened = false
                // The counter is raised before the channel is popped and before the threshold is
                // checked, so this confirmation counts toward the ad.
                viewModel.subscriptionsInRow++
                viewModel.popChannelFromList()

                // Gives 3 or 4; with subscriptionsInRow at 3 the ad shows only when 3 is drawn,
                // and at 4 or more it always does.
                val count = Random.nextInt(
                    MIN_AD_COUNT,
                    MAX_AD_COUNT
                )

                if (viewModel.subscriptionsInRow >= count) {
                    Timber.i("Show interstitial by subscriptions")
                    // With no ad loaded nothing is shown and the counter is not reset, so the
                    // check runs again on the next confirmation.
                    interstitialAd?.show(requireActivity())
                }
            }
        }
        dialog.show(parentFragmentManager, "subscriptionDialog")
    }

    private fun showYoutubeOpenedWarning() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.attention)
            .setMessage(R.string.channel_discover_youtube_opened_warning)
            .setCancelable(false)
            .setPositiveButton(R.string.channel_discover_open_channel) { _, _ ->
                openOnYoutube()
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
        builder.create().show()
    }

    internal fun setupAds() {
        // Each call starts a new load whose outcome arrives in loadAdCallback, which either stores
        // the ad or schedules a retry; requireContext means it may only run while the fragment is
        // attached.
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            requireContext(),
            getString(R.string.key_google_ads_discover_channels_interstitial),
            adRequest,
            loadAdCallback
        )
    }

    companion object {
        /**
         * In each MIN/MAX pair, MAX is the exclusive upper bound passed to Random.nextInt, so it
         * is never drawn.
         */
        private const val MIN_AD_SKIP_COUNT = 2
        private const val MAX_AD_SKIP_COUNT = 4
        private const val MIN_AD_COUNT = 3
        private const val MAX_AD_COUNT = 5
        /**
         * 30 seconds between a failed load and the next attempt.
         */
        private const val AD_RETRY_DELAY_MS = 30_000L
    }
}
