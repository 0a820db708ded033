/*
 * Use case that lists the current user's channels; it adds only scheduling, subscribing the
 * repository Single on the injected scheduler so callers need not leave the main thread
 * themselves.
 */
package com.cytanor.domain.usecases.channel

import com.cytanor.domain.entities.Channel
import com.cytanor.domain.repositories.ChannelRepository
import io.reactivex.Scheduler
import io.reactivex.Single

class GetChannelsByUser(private val scheduler: Scheduler,
                        private val repository: ChannelRepository) {

  /**
   * Emits the current user's channels once or an error, subscribed on the injected scheduler.
   */
  fun execute(): Single<List<Channel>> {
    return repository.getByUser()
        .subscribeOn(scheduler)
  }
}
