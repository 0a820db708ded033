/*
 * Use case that resolves a YouTube channel from a URL the user entered; it only adds subscribeOn
 * with the injected scheduler, so repository errors reach the caller unchanged.
 */
package com.cytanor.domain.usecases.channel

import com.cytanor.domain.entities.YoutubeChannel
import com.cytanor.domain.repositories.ChannelRepository
import io.reactivex.Scheduler
import io.reactivex.Single

class GetYoutubeChannel(private val scheduler: Scheduler,
                        private val repository: ChannelRepository) {

  /**
   * Reads the channel's page at url, subscribed on the injected scheduler.
   */
  fun execute(url: String): Single<YoutubeChannel> {
    return repository.getYoutubeChannel(url)
        .subscribeOn(scheduler)
  }
}
