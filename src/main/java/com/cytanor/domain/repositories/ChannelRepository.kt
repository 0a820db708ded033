/*
 * Contract for the channel data used by the channel use cases: listing the user's channels,
 * reading a YouTube channel, creating and updating channels, skipping and confirming in the
 * discover flow, and the most-liked, likers and last-subscriptions lists.
 */
package com.cytanor.domain.repositories

import com.cytanor.domain.entities.Channel
import com.cytanor.domain.entities.YoutubeChannel
import io.reactivex.Completable
import io.reactivex.Single

interface ChannelRepository {

    fun getByUser(): Single<List<Channel>>

    fun getYoutubeChannel(url: String): Single<YoutubeChannel>

    fun create(channel: Channel): Completable

    fun update(channel: Channel): Completable

    fun getChannelsToDiscover(): Single<List<Channel>>

    fun skip(channelId: Long): Completable

    fun confirmSubscription(channelId: Long): Completable

    fun getMostLiked(categoryId: Int, lastHours: Int): Single<List<Channel>>

    fun getFromLikers(lastHours: Int): Single<List<Channel>>

    fun getChannelsLastSubs(channelId: Long): Single<List<Channel>>
}
