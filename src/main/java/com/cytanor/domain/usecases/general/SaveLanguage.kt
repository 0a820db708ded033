/*
 * Hands the chosen language to the general repository's save and returns its Completable,
 * subscribed on the injected scheduler so the write runs there.
 */
package com.cytanor.domain.usecases.general

import com.cytanor.domain.entities.Language
import com.cytanor.domain.repositories.GeneralRepository
import io.reactivex.Completable
import io.reactivex.Scheduler

class SaveLanguage(private val scheduler: Scheduler, private val repository: GeneralRepository) {

  fun execute(language: Language): Completable {
    return repository.saveLanguage(language)
        .subscribeOn(scheduler)
  }
}
