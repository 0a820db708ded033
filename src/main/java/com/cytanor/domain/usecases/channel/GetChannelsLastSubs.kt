/*
 * Use case for the last-subscriptions channel list of the given channel id; it forwards the id
 * unchanged and subscribes the repository Single on the injected scheduler.
 */
package com.cytanor.domain.usecases.channel

import com.cytanor.domain.entities.Channel
import com.cytanor.domain.repositories.ChannelRepository
import io.reactivex.Scheduler
import io.reactivex.Single

class GetChannelsLastSubs(private val scheduler: Scheduler,
                          private val repository: ChannelRepository) {

  /**
   * With channelId 0 the channels come from the last subscribers of any of the user's channels.
   */
  fun execute(channelId: Long): Single<List<Channel>> {
    return repository.getChannelsLastSubs(channelId)
        .subscribeOn(scheduler)
  }
}
