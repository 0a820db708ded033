/*
 * Reads the stored language from the general repository and moves subscription to the injected
 * scheduler; errors reach the caller unchanged.
 */
package com.cytanor.domain.usecases.general

import com.cytanor.domain.entities.Language
import com.cytanor.domain.repositories.GeneralRepository
import io.reactivex.Scheduler
import io.reactivex.Single

class GetLanguage(private val scheduler: Scheduler, private val repository: GeneralRepository) {

  fun execute(): Single<Language> {
    return repository.getLanguage().subscribeOn(scheduler)
  }
}
