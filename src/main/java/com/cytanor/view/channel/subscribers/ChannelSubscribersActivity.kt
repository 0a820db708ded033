package com.cytanor.view.channel.subscribers

import android.os.Bundle
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytanor.R
import com.cytanor.common.extensions.visible
import com.cytanor.common.helpers.Tracking
import com.cytanor.databinding.ActivityChannelSubscribersBinding
import com.cytanor.domain.entities.Channel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ChannelSubscribersActivity : AppCompatActivity() {

	// UI
	private lateinit var binding: ActivityChannelSubscribersBinding

	// ViewModel
	private val viewModel by viewModel<ChannelSubscribersViewModel>()

	// RecyclerView
	private val channels = mutableListOf<Any>()
	/**
	 * The adapter holds this same list, so channels and ads added here are what it displays.
	 */
	private var adapter = ChannelSubscribersAdapter(channels)

	// Native Ads
	private val nativeAds = mutableListOf<NativeAd>()
	private lateinit var adLoader: AdLoader

	// Helpers
	private val tracking: Tracking by inject()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityChannelSubscribersBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// Track the current screen
		tracking.trackScreen(this, getString(R.string.tracking_screen_channel_subscribers))

		// Perform setup
		setupView()
		setupViewModel()

		// Get the channels
		val channelId = intent.getLongExtra("com.cytanor.EXTRA_CHANNEL_ID", 0)
		viewModel.getChannels(channelId)
	}

	override fun onDestroy() {
		// Loaded native ads hold resources until destroyed, whether or not they found a slot.
		nativeAds.forEach { it.destroy() }
		super.onDestroy()
	}

	/*
	Set up all UI components and add click listeners.
	 */
	private fun setupView() {
		binding.backImage.setOnClickListener { finish() }

		// RecyclerView settings
		binding.channelsList.layoutManager = LinearLayoutManager(this)
		binding.channelsList.adapter = adapter
	}

	/*
	Setup ViewModel LiveData and start observing data changes.
	 */
	private fun setupViewModel() {
		viewModel.getChannelsResult.observe(this,
			::showChannelsLoading,
			::checkChannels,
			{ showLoadError() })
	}

	/*
	Show or hide loading indicator based on the specified status.
	 */
	private fun showChannelsLoading(isLoading: Boolean) {
		binding.loadingProgress.visibility = if (isLoading) VISIBLE else GONE
	}

	/*
	Verify if the list of the loaded channels is empty.
	 */
	private fun checkChannels(channels: List<Channel>) {
		if (channels.isNotEmpty()) {
			this.channels.addAll(channels)
			loadNativeAds()
		} else {
			binding.channelsList.visibility = INVISIBLE
			binding.statusText.setText(R.string.channel_subscribers_empty)
			binding.statusText.visible()
			// The loading indicator is hidden here because loadChannels, which would hide it, is
			// not reached.
			showChannelsLoading(false)
		}
	}

	/*
	Load Ads before loading channels.
	 */
	private fun loadNativeAds() {
		adLoader = AdLoader.Builder(this, getString(R.string.key_google_ads_channels_subscribers_native))
			.forNativeAd { ad: NativeAd ->
				if (isDestroyed) { ad.destroy(); return@forNativeAd }
				nativeAds.add(ad)

				// If all ads are loaded, load channels
				if (!adLoader.isLoading) loadChannels()
			}
			.withAdListener(object : AdListener() {
				override fun onAdFailedToLoad(adError: LoadAdError) {
					super.onAdFailedToLoad(adError)
					Timber.e("native load error: ${adError.message}")

					// If all ads are loaded, load channels
					if (!adLoader.isLoading) loadChannels()
				}
			})
			.build()
		adLoader.loadAds(AdRequest.Builder().build(), 2)
	}

	/*
	Load channels into RecyclerView.
	 */
	private fun loadChannels() {
		showChannelsLoading(false)
		binding.statusText.visibility = GONE

		// Add each ad after a fixed number of channels
		if (nativeAds.size > 0) {
			// The first ad goes at position 3, and each insert shifts later rows, so adding 5
			// leaves four channels between ads. With 10 channels and 2 ads, the ads land at 3 and
			// 8. Once the index passes the list size, the remaining ads are not shown.
			var index = AD_INTERVAL - 2
			nativeAds.forEach { ad ->
				if (index < channels.size) {
					channels.add(index, ad)
					index += AD_INTERVAL
				}
			}
		}

		// The adapter shares this list, which already held the channels while the ads loaded, so a
		// layout pass may have shown them: the whole list is refreshed.
		adapter.notifyDataSetChanged()
	}

	private fun showLoadError() {
		binding.statusText.setText(R.string.fail_load_data)
		binding.statusText.visible()
	}

	companion object {
		// Ad position
		private const val AD_INTERVAL: Int = 5
	}

}
