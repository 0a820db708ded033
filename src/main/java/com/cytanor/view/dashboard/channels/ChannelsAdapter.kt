/*
 * Shows a list that mixes Channel entries and native ads in one RecyclerView. getItemViewType
 * picks a view type from each entry's class. onCreateViewHolder inflates the matching layout for
 * that type, and onBindViewHolder fills it in.
 */
package com.cytanor.view.dashboard.channels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cytanor.R
import com.cytanor.common.ViewHolderNativeAdChannel
import com.cytanor.common.helpers.ChannelHelper
import com.cytanor.domain.entities.Channel
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.fragment_channels_item.*

class ChannelsAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // This is compared against viewType in onCreateViewHolder, so it must differ from
    // nativeAdViewType.
    private var channelViewType: Int = 0
    private val nativeAdViewType: Int = 1

    // Holds Channel and NativeAd objects. Any entry that is not a Channel is treated as an ad and
    // cast to NativeAd when it is bound.
    var channels: List<Any> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == channelViewType) {
            val view = inflater.inflate(R.layout.fragment_channels_item, parent, false)
            ViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.view_ad_native_channel, parent, false)
            ViewHolderNativeAdChannel(view)
        }
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    override fun getItemViewType(position: Int): Int {
        // For example, [Channel, NativeAd, Channel] yields view types 0, 1, 0.
        return if (channels[position] is Channel) channelViewType else nativeAdViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            val channel = channels[position]
            holder.bind(channel as Channel)
        } else if (holder is ViewHolderNativeAdChannel) {
            val nativeAd = channels[position] as NativeAd
            // The NativeAdView is found by id inside the inflated ad layout and passed along with
            // the ad to the holder.
            val adView = holder.containerView.findViewById<NativeAdView>(R.id.adView)
            holder.bind(nativeAd, adView)
        }
    }

    inner class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Loads the channel image cropped to a circle and shows its title. The open button hands
         * the channel's externalId to ChannelHelper.
         */
        fun bind(channel: Channel) {
            val context = itemView.context

            Glide
                .with(context)
                .load(channel.imageUrl)
                .circleCrop()
                .into(channelImage)

            nameText.text = channel.title

            openButton.setOnClickListener {
                ChannelHelper.openOnYoutube(context, channel.externalId)
            }
        }
    }
}
