/*
 * Use case that sends changes to an existing channel; the repository Completable is subscribed on
 * the injected scheduler, and nothing is sent until then.
 */
package com.cytanor.domain.usecases.channel

import com.cytanor.domain.entities.Channel
import com.cytanor.domain.repositories.ChannelRepository
import io.reactivex.Completable
import io.reactivex.Scheduler

class UpdateChannel(private val scheduler: Scheduler, private val repository: ChannelRepository) {

  /**
   * channel.id must already be set; completion or error comes from the repository.
   */
  fun execute(channel: Channel): Completable {
    return repository.update(channel)
        .subscribeOn(scheduler)
  }
}
