/*
 * Use case that fetches the channels from likers for the given lastHours, subscribing the
 * repository call on the injected scheduler; results and errors come back unchanged.
 */
package com.cytanor.domain.usecases.channel

import com.cytanor.domain.entities.Channel
import com.cytanor.domain.repositories.ChannelRepository
import io.reactivex.Scheduler
import io.reactivex.Single

class GetChannelsFromLikers(private val scheduler: Scheduler,
                            private val repository: ChannelRepository) {

  /**
   * lastHours is passed unchanged to the repository.
   */
  fun execute(lastHours: Int): Single<List<Channel>> {
    return repository.getFromLikers(lastHours)
        .subscribeOn(scheduler)
  }
}
