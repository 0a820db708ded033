/*
 * Returns the category list from the general repository; getCategories() is called at once, but
 * the subscription to its Single happens on the scheduler.
 */
package com.cytanor.domain.usecases.general

import com.cytanor.domain.entities.Category
import com.cytanor.domain.repositories.GeneralRepository
import io.reactivex.Scheduler
import io.reactivex.Single

class GetCategories(private val scheduler: Scheduler,
                    private val repository: GeneralRepository) {

  fun execute(): Single<List<Category>> {
    return repository.getCategories()
        .subscribeOn(scheduler)
  }
}
