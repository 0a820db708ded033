/*
 * Shows a list of channels in a RecyclerView, one inflated item layout per row. Binding fills the
 * round image, title, category name and counts, and wires three buttons. Button clicks go to an
 * optional listener with the row's channel.
 */
package com.cytanor.view.channel.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cytanor.R
import com.cytanor.domain.entities.Channel

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.fragment_channel_list_item.*

class ChannelListAdapter : RecyclerView.Adapter<ChannelListAdapter.ViewHolder>() {

    // Assigning a new list does not notify the adapter; the caller must trigger a refresh for rows
    // to change.
    var channels: List<Channel> = listOf()

    // The listener is read at click time, so one set after binding still receives clicks, and null
    // drops them.
    var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_channel_list_item, parent, false)
        )
    }

    override fun getItemCount(): Int = channels.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(channels[position])
    }

    // Inner, so it can reach the adapter's listener; LayoutContainer lets the synthetic view
    // properties resolve against containerView.
    inner class ViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Each bind replaces the click listeners, so a recycled holder reports the channel it
         * currently shows.
         */
        fun bind(channel: Channel) {
            Glide.with(itemView.context)
                .load(channel.imageUrl)
                .circleCrop()
                .into(channelImage)
            nameText.text = channel.title
            categoryText.text = channel.category.name
            // The counts are shown as raw numbers with no formatting.
            subsCountText.text = channel.numSubs.toString()
            viewsCountText.text = channel.numViews.toString()
            subsButton.setOnClickListener { listener?.onSubsClick(channel) }
            editButton.setOnClickListener { listener?.onEditClick(channel) }
            deleteButton.setOnClickListener { listener?.onDeleteClick(channel) }
        }
    }

    interface Listener {
        fun onSubsClick(channel: Channel)
        fun onEditClick(channel: Channel)
        fun onDeleteClick(channel: Channel)
    }
}
