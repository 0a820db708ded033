/*
 * Records the user's last access through a use case and publishes the result on a state live data,
 * either as success true or as the error. The subscription is kept in the inherited disposables,
 * and results are observed on the injected UI scheduler before the live data values are set.
 */
package com.cytanor.view.main

import com.cytanor.common.viewmodel.BaseViewModel
import com.cytanor.common.viewmodel.StateMutableLiveData
import com.cytanor.domain.usecases.user.UpdateLastAccess
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign
import timber.log.Timber

class MainViewModel(
        private val uiScheduler: Scheduler,
        private val updateLastAccess: UpdateLastAccess
) : BaseViewModel() {

    val updateAccessResult = StateMutableLiveData<Boolean, Throwable>()

    fun updateAccess() {
        Timber.i("Updating last access")
        disposables += updateLastAccess.execute()
                .observeOn(uiScheduler)
                .subscribe({
                    Timber.i("Last access updated")
                    updateAccessResult.success.value = true
                }, { throwable ->
                    logError("Fail to update last access", throwable)
                    updateAccessResult.error.value = throwable
                })
    }
}
