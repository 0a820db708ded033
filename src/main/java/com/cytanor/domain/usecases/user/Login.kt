/*
 * Combines two repositories into one Completable whose subscription runs on the scheduler: login
 * first, then topic subscription.
 */
package com.cytanor.domain.usecases.user

import com.cytanor.domain.entities.User
import com.cytanor.domain.repositories.GeneralRepository
import com.cytanor.domain.repositories.UserRepository
import io.reactivex.Completable
import io.reactivex.Scheduler

class Login(private val scheduler: Scheduler,
            private val userRepository: UserRepository,
            private val generalRepository: GeneralRepository) {

  fun execute(user: User): Completable {
    // defer calls subscribeToTopic only after login completes, so a failed login skips it and
    // fails the whole result.
    return userRepository.login(user)
        .andThen(Completable.defer { generalRepository.subscribeToTopic() })
        .subscribeOn(scheduler)
  }
}
