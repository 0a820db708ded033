/*
 * Logs the user out via the user repository and returns its Completable, with subscription shifted
 * to the injected scheduler.
 */
package com.cytanor.domain.usecases.user

import com.cytanor.domain.repositories.UserRepository
import io.reactivex.Completable
import io.reactivex.Scheduler

class Logout(private val scheduler: Scheduler, private val repository: UserRepository) {

  fun execute(): Completable {
    return repository.logout()
        .subscribeOn(scheduler)
  }
}
