/*
 * Loads the user's interest ids as a Set from the user repository, subscribed on the injected
 * scheduler.
 */
package com.cytanor.domain.usecases.user

import com.cytanor.domain.repositories.UserRepository
import io.reactivex.Scheduler
import io.reactivex.Single

class GetInterests(private val scheduler: Scheduler, private val repository: UserRepository) {

  fun execute(): Single<Set<Int>> {
    return repository.getInterests()
        .subscribeOn(scheduler)
  }
}
