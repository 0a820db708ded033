/*
 * Fetches the signed-in user from the repository, subscribing on the injected scheduler so callers
 * choose where the lookup runs.
 */
package com.cytanor.domain.usecases.user

import com.cytanor.domain.entities.User
import com.cytanor.domain.repositories.UserRepository
import io.reactivex.Scheduler
import io.reactivex.Single

class GetCurrentUser(private val scheduler: Scheduler, private val userRepository: UserRepository) {

  fun execute(): Single<User> {
    return userRepository.getCurrentUser().subscribeOn(scheduler)
  }
}
