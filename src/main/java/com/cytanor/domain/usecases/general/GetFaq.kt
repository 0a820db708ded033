/*
 * Exposes the general repository's FAQ list as a Single that is subscribed to on the injected
 * scheduler, so callers need not choose a thread.
 */
package com.cytanor.domain.usecases.general

import com.cytanor.domain.entities.Faq
import com.cytanor.domain.repositories.GeneralRepository
import io.reactivex.Scheduler
import io.reactivex.Single

class GetFaq(private val scheduler: Scheduler,
             private val repository: GeneralRepository) {

  fun execute(): Single<List<Faq>> {
    return repository.getFaq()
        .subscribeOn(scheduler)
  }
}
