/*
 * Implements ChannelRepository by handing each call straight to one of two remote sources, with no
 * caching, mapping or error handling of its own. Youtube channel lookups go to YoutubeRemoteSource
 * and every other call goes to ChannelRemoteSource. The returned Single or Completable comes back
 * unchanged, so when it runs and on which thread is left to the caller.
 */
package com.cytanor.data.repositories

import com.cytanor.data.remote.source.channel.ChannelRemoteSource
import com.cytanor.data.remote.source.youtube.YoutubeRemoteSource
import com.cytanor.domain.entities.Channel
import com.cytanor.domain.entities.YoutubeChannel
import com.cytanor.domain.repositories.ChannelRepository
import io.reactivex.Completable
import io.reactivex.Single

class ChannelDataRepository(
    private val channelRemoteSource: ChannelRemoteSource,
    private val youtubeRemoteSource: YoutubeRemoteSource
) : ChannelRepository {

    override fun getByUser(): Single<List<Channel>> = channelRemoteSource.getByUser()

    /**
     * The Single runs its HTTP request synchronously when subscribed, blocking whichever thread
     * subscribes. A non-2xx status or a page missing one of the expected meta tags reaches the
     * subscriber as an error.
     */
    override fun getYoutubeChannel(url: String): Single<YoutubeChannel> =
        youtubeRemoteSource.getChannelInfo(url)

    override fun create(channel: Channel): Completable = channelRemoteSource.create(channel)

    override fun update(channel: Channel): Completable = channelRemoteSource.update(channel)

    override fun getChannelsToDiscover(): Single<List<Channel>> = channelRemoteSource.getChannelsToDiscover()

    override fun skip(channelId: Long): Completable = channelRemoteSource.skip(channelId)

    override fun confirmSubscription(channelId: Long): Completable =
        channelRemoteSource.confirmSubscription(channelId)

    override fun getMostLiked(categoryId: Int, lastHours: Int): Single<List<Channel>> =
        channelRemoteSource.getMostLiked(categoryId, lastHours)

    override fun getFromLikers(lastHours: Int): Single<List<Channel>> =
        channelRemoteSource.getFromLikers(lastHours)

    override fun getChannelsLastSubs(channelId: Long): Single<List<Channel>> = channelRemoteSource.getChannelsLastSubs(channelId)
}
