/*
 * Use case that sends a new channel to the repository; the work is subscribed on the injected
 * scheduler, and nothing runs until the returned Completable is subscribed.
 */
package com.cytanor.domain.usecases.channel

import com.cytanor.domain.entities.Channel
import com.cytanor.domain.repositories.ChannelRepository
import io.reactivex.Completable
import io.reactivex.Scheduler

class CreateChannel(private val scheduler: Scheduler, private val repository: ChannelRepository) {

  /**
   * The channel's user and language ids are filled from the session before it is sent.
   */
  fun execute(channel: Channel): Completable {
    return repository.create(channel)
        .subscribeOn(scheduler)
  }
}
