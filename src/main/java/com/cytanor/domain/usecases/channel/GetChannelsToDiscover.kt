/*
 * Use case that loads the discover queue for the current user, with the repository Single
 * subscribed on the injected scheduler so the request leaves the caller's thread.
 */
package com.cytanor.domain.usecases.channel

import com.cytanor.domain.entities.Channel
import com.cytanor.domain.repositories.ChannelRepository
import io.reactivex.Scheduler
import io.reactivex.Single

class GetChannelsToDiscover(private val scheduler: Scheduler,
                            private val repository: ChannelRepository) {

  /**
   * Emits the channels for the current user to discover once or an error.
   */
  fun execute(): Single<List<Channel>> {
    return repository.getChannelsToDiscover()
        .subscribeOn(scheduler)
  }
}
