/*
 * Fetches the app info from the general repository as a Single whose subscription, and so its
 * upstream work, runs on the given scheduler.
 */
package com.cytanor.domain.usecases.general

import com.cytanor.domain.entities.AppInfo
import com.cytanor.domain.repositories.GeneralRepository
import io.reactivex.Scheduler
import io.reactivex.Single

class GetAppInfo(private val scheduler: Scheduler,
                 private val repository: GeneralRepository) {

  fun execute(): Single<AppInfo> {
    return repository.getAppInfo()
        .subscribeOn(scheduler)
  }
}
