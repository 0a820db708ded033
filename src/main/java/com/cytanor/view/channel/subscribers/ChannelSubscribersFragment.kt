/*
 * Shows the channels from one channel's latest subscribers as a list, with native ads mixed in.
 * The channel id comes from the fragment arguments. Once the activity exists, the fragment
 * observes the view model's result and asks it for the channels. A non-empty success starts a
 * request for up to two native ads. The mixed list goes to the adapter only after that ad request
 * has finished.
 */
package com.cytanor.view.channel.subscribers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.cytanor.R
import com.cytanor.common.base.BaseActivity
import com.cytanor.common.base.BaseFragment
import com.cytanor.common.extensions.gone
import com.cytanor.common.extensions.visible
import com.cytanor.common.helpers.Tracking
import com.cytanor.domain.entities.Channel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

import kotlinx.android.synthetic.main.fragment_channel_subscribers.view.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class ChannelSubscribersFragment : BaseFragment() {

    companion object {
        private const val AD_INTERVAL = 5
        /**
         * Stores the id under the same key that onCreate reads, so the two strings must stay
         * identical.
         */
        fun newInstance(channelId: Long): ChannelSubscribersFragment {
            val fragment = ChannelSubscribersFragment()
            val bundle = Bundle()
            bundle.putLong("com.cytanor.EXTRA_CHANNEL_ID", channelId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val tracking: Tracking by inject()
    private val viewModel by viewModel<ChannelSubscribersViewModel>()
    private val adapter: ChannelSubscribersAdapter by lazy {
        ChannelSubscribersAdapter()
    }
    private var channelId: Long = 0L
    private lateinit var adLoader: AdLoader
    private val nativeAds: MutableList<NativeAd> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the key are missing, channelId stays 0.
        channelId = arguments?.getLong("com.cytanor.EXTRA_CHANNEL_ID", 0L) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_channel_subscribers, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as BaseActivity?)?.setActionBarTitle(getString(R.string.channel_subscribers_title))
        tracking.trackScreen(requireActivity(), getString(R.string.tracking_screen_channel_subscribers))
        setupView()
        setupViewModel()
        // The observer is registered before the request, so the loading state it sets is seen.
        viewModel.getChannels(channelId)
    }

    private fun setupView() {
        view?.channelsList?.layoutManager = LinearLayoutManager(context)
        view?.channelsList?.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        view?.channelsList?.adapter = adapter
    }

    private fun setupViewModel() {
        viewModel.getChannelsResult.observe(
            this,
            onLoading = {
                showProgress(it)
            },
            onSuccess = {
                checkChannels(it)
            },
            onError = {
                showLoadError()
            }
        )
    }

    /**
     * Hiding only removes the spinner; callers decide whether the list or the message shows.
     */
    private fun showProgress(show: Boolean) {
        if (show) {
            view?.loadingProgress?.visible()
            view?.channelsList?.gone()
            view?.messageText?.gone()
        } else {
            view?.loadingProgress?.gone()
        }
    }

    /**
     * The view model sets loading to false before setting the error, so the spinner is hidden
     * through onLoading.
     */
    private fun showLoadError() {
        view?.messageText?.setText(R.string.fail_load_data)
        view?.messageText?.visible()
    }

    private fun checkChannels(channels: List<Channel>) {
        if (channels.isNotEmpty()) {
            loadNativeAds()
        } else {
            view?.channelsList?.gone()
            // On success the view model never clears loading, so this branch and loadChannels are
            // what hide the spinner.
            view?.messageText?.visible()
            showProgress(false)
        }
    }

    private fun loadNativeAds() {
        val builder = AdLoader.Builder(requireContext(), getString(R.string.key_google_ads_channels_subscribers_native))
                .forNativeAd { ad: NativeAd ->
                    nativeAds.add(ad)
                    // forNativeAd fires once per ad. Waiting until the loader reports it is no
                    // longer loading builds the list when the whole request ends, not after each
                    // ad.
                    if (!adLoader.isLoading) {
                        loadChannels()
                    }
                }
                .withAdListener(
                        object : AdListener() {
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                super.onAdFailedToLoad(adError)
                                Timber.e("native load error: ${adError.message}")
                                // A failed request also builds the list, so channels still appear
                                // with no ads.
                                if (!adLoader.isLoading) {
                                    loadChannels()
                                }
                            }
                        })
        // Assigned before loadAds, so the callbacks can read the lateinit field once they fire.
        adLoader = builder.build()
        adLoader.loadAds(AdRequest.Builder().build(), 2)
    }

    private fun loadChannels() {
        // Ad callbacks can arrive after the fragment has been detached.
        if (!isAdded) {
            return
        }
        val data = ArrayList<Any>()
        // Only reached from onSuccess after the success value was set, so it is non-null here.
        data.addAll(viewModel.getChannelsResult.success.value!!)
        // Place loaded ads into the list starting at position 2, one every AD_INTERVAL items
        if (nativeAds.size>0) {
            // With 10 channels and 2 ads, the first ad goes to index 2. The list grows to 11, and
            // the second ad goes to index 7.
            var current = 2
            for (i in 1..nativeAds.size) {
                // Ads past the end are left out of the list. With 3 channels, only the first ad
                // fits, because index 7 is not below 4.
                if (current < data.size) {
                    data.add(current, nativeAds[i - 1])
                    current += AD_INTERVAL
                }
            }
        }
        // The adapter gets a mix of Channel and NativeAd items.
        adapter.channels = data
        adapter.notifyDataSetChanged()
        view?.channelsList?.visible()
        view?.messageText?.gone()
        showProgress(false)
    }

}
