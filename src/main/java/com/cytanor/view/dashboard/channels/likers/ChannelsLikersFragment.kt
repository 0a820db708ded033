/*
 * Shows the channels from likers as a list with up to two native ads mixed in. The view model's
 * result drives the flow: loading toggles the spinner, an empty list shows the no-data text, and a
 * non-empty list first triggers an ad request. Only once the ad loader has finished is the mixed
 * list handed to the adapter. The ads stay in nativeAds so the adapter can show them, and each new
 * load destroys the previous ones.
 */
package com.cytanor.view.dashboard.channels.likers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytanor.R
import com.cytanor.common.base.BaseFragment
import com.cytanor.common.extensions.gone
import com.cytanor.common.extensions.visible
import com.cytanor.domain.entities.Channel
import com.cytanor.view.dashboard.channels.ChannelsAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.android.synthetic.main.fragment_channels_liked.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Dashboard page of channels from likers; the twin of ChannelsLikedFragment, on the same layout.
 */
class ChannelsLikersFragment : BaseFragment() {

    /**
     * Provided by Koin and scoped to this fragment, so it survives recreation of the fragment's
     * view.
     */
    private val viewModel: ChannelsLikersViewModel by viewModel()

    /**
     * Lazy, so the adapter is created on first use and then kept.
     */
    private val likersChannelsAdapter by lazy {
        ChannelsAdapter()
    }

    /**
     * The ad callbacks read this; it is assigned before loadAds runs, so they never see it unset.
     */
    private lateinit var adLoader: AdLoader
    private val nativeAds = mutableListOf<NativeAd>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the liked-channels layout, whose view ids are reached through the synthetic
        // import.
        return inflater.inflate(R.layout.fragment_channels_liked, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // setupView fires the request before setupViewModel registers the observers.
        setupView()
        setupViewModel()
    }

    private fun setupView() {
        mostLikedChannelsList.layoutManager = LinearLayoutManager(context)
        mostLikedChannelsList.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                RecyclerView.VERTICAL
            )
        )
        mostLikedChannelsList.adapter = likersChannelsAdapter
        // Turned off so the list does not scroll on its own inside a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(mostLikedChannelsList, false)

        // Channels are requested again each time the activity is created for this fragment.
        viewModel.getChannelsFromLikers()
    }

    private fun setupViewModel() {
        viewModel.apply {
            // Callbacks in order: loading, success, error.
            getChannelsFromLikersResult.observe(
                this@ChannelsLikersFragment,
                ::showLikersChannelsProgress,
                ::checkChannels,
                ::showLikersChannelsError
            )
        }
    }

    private fun showLikersChannelsProgress(visible: Boolean) {
        if (visible) {
            loadingProgress.visible()
            // Hidden while loading; only loadChannels makes the list visible again, the
            // loading-off branch does not.
            mostLikedChannelsList.gone()
        } else {
            loadingProgress.gone()
        }
    }

    private fun showLikersChannelsError(error: Throwable) {
        // The message takes the list's place; the spinner is hidden when the loading flag turns
        // false, not here.
        mostLikedChannelsMessageText.setText(R.string.fail_load_data)
        mostLikedChannelsMessageText.visible()
        mostLikedChannelsList.gone()
    }

    private fun checkChannels(items: List<Channel>) {
        if (items.isNotEmpty()) {
            // The list stays hidden for now; loadChannels shows it once the ad requests have
            // settled.
            loadNativeAds()
        } else {
            mostLikedChannelsList.gone()
            mostLikedChannelsMessageText.setText(R.string.no_data)
            mostLikedChannelsMessageText.visible()
            showLikersChannelsProgress(false)
        }
    }

    private fun loadNativeAds() {
        // A new load replaces the ads of the last one, which are released.
        nativeAds.forEach { it.destroy() }
        nativeAds.clear()
        // The ad unit id comes from a string resource.
        adLoader = AdLoader.Builder(requireContext(), getString(R.string.key_google_ads_channels_most_liked_native))
            .forNativeAd { ad: NativeAd ->
                nativeAds.add(ad)
                // The list is built once, after the last requested ad has arrived or failed.
                if (!adLoader.isLoading) {
                    loadChannels()
                }
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    Timber.e("native load error: ${error.message}")
                    if (!adLoader.isLoading) {
                        loadChannels()
                    }
                }
            })
            .build()

        // Asks for two ads in one request, so at most two appear in the list.
        adLoader.loadAds(AdRequest.Builder().build(), 2)
    }

    private fun loadChannels() {
        // Ad callbacks can arrive after the fragment is detached.
        if (isAdded) {
            val items = mutableListOf<Any>()
            // Relies on a success value having been posted; the channels are copied, so inserting
            // ads leaves the view model's list untouched.
            items.addAll(viewModel.getChannelsFromLikersResult.success.value!!)

            // Ads go in from position 2, one every AD_INTERVAL items, while inside the list.
            var index = 2
            // Example with 12 channels and 2 ads: the first ad goes in at index 2 and the second
            // at 7, giving 14 rows; with 2 channels no ad fits, since index 2 is not below size 2.
            for (ad in nativeAds) {
                if (index < items.size) {
                    items.add(index, ad)
                    index += AD_INTERVAL
                }
            }

            // The adapter gets a List<Any> that mixes Channel and NativeAd entries.
            likersChannelsAdapter.channels = items
            // A full refresh, because inserted ads can shift every position.
            likersChannelsAdapter.notifyDataSetChanged()

            mostLikedChannelsList.visible()
            mostLikedChannelsMessageText.gone()
            showLikersChannelsProgress(false)
        }
    }

    companion object {
        /**
         * An ad is followed by AD_INTERVAL minus one rows before the next ad, so four channels sit
         * between the two ads.
         */
        private const val AD_INTERVAL = 5
    }
}
