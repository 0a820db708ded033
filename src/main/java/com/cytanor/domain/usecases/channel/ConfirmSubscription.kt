/*
 * Use case that confirms a subscription to one channel by id; subscribeOn moves the repository
 * work to the injected scheduler, and the caller chooses where results are observed.
 */
package com.cytanor.domain.usecases.channel

import com.cytanor.domain.repositories.ChannelRepository
import io.reactivex.Completable
import io.reactivex.Scheduler

class ConfirmSubscription(private val scheduler: Scheduler,
                          private val repository: ChannelRepository) {

  /**
   * Confirms the current user's subscription to the channel, subscribed on the injected scheduler.
   */
  fun execute(channelId: Long): Completable {
    return repository.confirmSubscription(channelId)
        .subscribeOn(scheduler)
  }
}
