/*
 * Passes a Set of interest ids, so duplicates cannot occur, to the user repository's save,
 * subscribed on the injected scheduler.
 */
package com.cytanor.domain.usecases.user

import com.cytanor.domain.repositories.UserRepository
import io.reactivex.Completable
import io.reactivex.Scheduler

class SaveInterests(private val scheduler: Scheduler, private val repository: UserRepository) {

  fun execute(interestsIds: Set<Int>): Completable {
    return repository.saveInterests(interestsIds)
        .subscribeOn(scheduler)
  }
}
