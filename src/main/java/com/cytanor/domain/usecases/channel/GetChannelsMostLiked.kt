/*
 * Use case for the most-liked channel list by category and hours; the repository Single is
 * subscribed on the injected scheduler, and callers pick the observing thread.
 */
package com.cytanor.domain.usecases.channel

import com.cytanor.domain.entities.Channel
import com.cytanor.domain.repositories.ChannelRepository
import io.reactivex.Scheduler
import io.reactivex.Single

class GetChannelsMostLiked(private val scheduler: Scheduler,
                           private val repository: ChannelRepository) {

  /**
   * categoryId 0 means every category; both values pass unchanged to the repository.
   */
  fun execute(categoryId: Int, lastHours: Int): Single<List<Channel>> {
    return repository.getMostLiked(categoryId, lastHours)
        .subscribeOn(scheduler)
  }
}
