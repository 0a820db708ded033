/*
 * Shows a list of channels fetched through ChannelsLikedViewModel, mixed with up to two native
 * ads. setupView asks for the data, and setupViewModel connects the result's progress, success and
 * error states to the views. A non-empty result starts an ad load. Only when the loader finishes,
 * with ads received or failed, does loadChannels build the mixed list from the view model's stored
 * channels and the ads held in nativeAds. The progress indicator stays up from the request until
 * that list, or an empty or error message, replaces it.
 */
package com.cytanor.view.dashboard.channels.liked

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

class ChannelsLikedFragment : BaseFragment() {

    private val viewModel: ChannelsLikedViewModel by viewModel()

    private val mostLikedChannelsAdapter by lazy {
        ChannelsAdapter()
    }

    private lateinit var adLoader: AdLoader
    /**
     * Filled by the ad loader callback and read by loadChannels; the ads stay held until the next
     * load destroys them.
     */
    private val nativeAds = mutableListOf<NativeAd>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_channels_liked, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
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
        mostLikedChannelsList.adapter = mostLikedChannelsAdapter
        ViewCompat.setNestedScrollingEnabled(mostLikedChannelsList, false)

        viewModel.getMostLikedChannels()
    }

    private fun setupViewModel() {
        viewModel.apply {
            getChannelsMostLikedResult.observe(
                this@ChannelsLikedFragment,
                ::showMostLikedChannelsProgress,
                ::checkChannels,
                ::showMostLikedChannelsError
            )
        }
    }

    /**
     * Hiding the list while loading keeps old content out of sight; turning progress off leaves
     * the list as it is, so callers make it visible themselves.
     */
    private fun showMostLikedChannelsProgress(visible: Boolean) {
        if (visible) {
            loadingProgress.visible()
            mostLikedChannelsList.gone()
        } else {
            loadingProgress.gone()
        }
    }

    /**
     * The error itself is not shown, only a fixed failure message.
     */
    private fun showMostLikedChannelsError(error: Throwable) {
        mostLikedChannelsMessageText.setText(R.string.fail_load_data)
        mostLikedChannelsMessageText.visible()
        mostLikedChannelsList.gone()
    }

    /**
     * For a non-empty result the list stays hidden and the progress indicator stays up until the
     * ad load ends and loadChannels runs.
     */
    private fun checkChannels(items: List<Channel>) {
        if (items.isNotEmpty()) {
            loadNativeAds()
        } else {
            mostLikedChannelsList.gone()
            mostLikedChannelsMessageText.setText(R.string.no_data)
            mostLikedChannelsMessageText.visible()
            showMostLikedChannelsProgress(false)
        }
    }

    private fun loadNativeAds() {
        // A new load replaces the ads of the last one, which are released.
        nativeAds.forEach { it.destroy() }
        nativeAds.clear()
        adLoader = AdLoader.Builder(requireContext(), getString(R.string.key_google_ads_channels_most_liked_native))
            .forNativeAd { ad: NativeAd ->
                nativeAds.add(ad)
                // forNativeAd fires once per ad received, and isLoading turns false only with the
                // last callback of the request, so the list is built once with every ad collected.
                if (!adLoader.isLoading) {
                    loadChannels()
                }
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    Timber.e("native load error: ${error.message}")
                    // A failure also ends the request, so the list is still shown, without ads or
                    // with those already received.
                    if (!adLoader.isLoading) {
                        loadChannels()
                    }
                }
            })
            .build()

        // Asks for at most two ads in one request.
        adLoader.loadAds(AdRequest.Builder().build(), 2)
    }

    private fun loadChannels() {
        // Ad callbacks can arrive after the fragment is detached; the guard then skips touching
        // the views.
        if (isAdded) {
            val items = mutableListOf<Any>()
            // Reads the channel list the view model stored on success, which checkChannels found
            // non-empty.
            items.addAll(viewModel.getChannelsMostLikedResult.success.value!!)

            // Interleave native ads into the channel list, starting at position 2
            if (nativeAds.size > 0) {
                // Example: 10 channels and 2 ads put the first ad at index 2 and the second at
                // index 7 (2 + AD_INTERVAL), giving 12 items; with only 2 channels, index 2 is not
                // below the size, so no ad is inserted.
                var index = 2
                for (i in 1..nativeAds.size) {
                    if (index < items.size) {
                        items.add(index, nativeAds[i - 1])
                        index += AD_INTERVAL
                    }
                }
            }

            // The adapter is given a mixed list of Channel and NativeAd objects, and the whole
            // list is then redrawn.
            mostLikedChannelsAdapter.channels = items
            mostLikedChannelsAdapter.notifyDataSetChanged()

            mostLikedChannelsList.visible()
            mostLikedChannelsMessageText.gone()
            showMostLikedChannelsProgress(false)
        }
    }

    companion object {
        private const val AD_INTERVAL = 5
    }

}
