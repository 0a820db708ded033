/*
 * Use case that marks a channel as skipped by id, with the repository Completable subscribed on
 * the injected scheduler; callers choose the observing thread.
 */
package com.cytanor.domain.usecases.channel

import com.cytanor.domain.repositories.ChannelRepository
import io.reactivex.Completable
import io.reactivex.Scheduler

class SkipChannel(private val scheduler: Scheduler, private val repository: ChannelRepository) {

  /**
   * Skips the channel for the current user; only completion or error comes back.
   */
  fun execute(channelId: Long): Completable {
    return repository.skip(channelId)
        .subscribeOn(scheduler)
  }
}
