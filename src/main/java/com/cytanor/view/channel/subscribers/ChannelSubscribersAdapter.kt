/*
 * Shows a mixed list in a RecyclerView, where Channel elements get a channel row and every other
 * element is treated as a native ad. getItemViewType picks the view type from the element's
 * runtime class. onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * element back to Channel or NativeAd. channels can be replaced from outside; this adapter makes
 * no notify calls itself.
 */
package com.cytanor.view.channel.subscribers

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
import kotlinx.android.synthetic.main.fragment_channel_subscribers_item.view.*

class ChannelSubscribersAdapter(channels: List<Any> = listOf()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val channelViewType = 0
    private val nativeAdViewType = 1

    // Any element that is not a Channel is cast to NativeAd when bound, so an element of another
    // type throws ClassCastException.
    var channels: List<Any> = channels

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return if (viewType == channelViewType) {
            val view =
                inflater.inflate(R.layout.fragment_channel_subscribers_item, parent, false)
            ViewHolder(view)
        } else {
            val view = inflater.inflate(
                R.layout.view_ad_native_channel,
                parent, false
            )
            ViewHolderNativeAdChannel(view)
        }
    }

    override fun getItemCount() = channels.size

    // For example, the list [Channel, NativeAd, Channel] yields view types 0, 1, 0.
    override fun getItemViewType(position: Int) =
        if (channels[position] is Channel) channelViewType else nativeAdViewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.bind(channels[position] as Channel)
        } else if (holder is ViewHolderNativeAdChannel) {
            val nativeAd = channels[position] as NativeAd
            // The NativeAdView is looked up by id inside the inflated ad layout and passed to the
            // holder together with the ad.
            val adView = holder.containerView.findViewById<NativeAdView>(R.id.adView)

            holder.bind(nativeAd, adView)
        }
    }

    inner class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(channel: Channel) {
            val context = itemView.context

            // Glide loads the image into channelImage with a circular crop, using the row's
            // context.
            Glide.with(context).load(channel.imageUrl).circleCrop()
                .into(containerView.channelImage)

            containerView.nameText.text = channel.title

            // The listener is set again on every bind, so a recycled row opens the externalId of
            // the channel it currently shows.
            containerView.openButton.setOnClickListener {
                ChannelHelper.openOnYoutube(context, channel.externalId)
            }
        }
    }
}
