/*
 * Passes a token string to the user repository's persistToken and returns that Completable, with
 * subscription moved to the given scheduler.
 */
package com.cytanor.domain.usecases.general

import com.cytanor.domain.repositories.UserRepository
import io.reactivex.Completable
import io.reactivex.Scheduler

class SaveToken(private val scheduler: Scheduler, private val repository: UserRepository) {

  fun execute(token: String): Completable {
    return repository.persistToken(token)
        .subscribeOn(scheduler)
  }
}
