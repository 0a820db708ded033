/*
 * Asks the user repository to update last access and returns its Completable, subscribed on the
 * given scheduler.
 */
package com.cytanor.domain.usecases.user

import com.cytanor.domain.repositories.UserRepository
import io.reactivex.Completable
import io.reactivex.Scheduler

class UpdateLastAccess(private val scheduler: Scheduler, private val repository: UserRepository) {

  fun execute(): Completable {
    return repository.updateLastAccess()
        .subscribeOn(scheduler)
  }
}
