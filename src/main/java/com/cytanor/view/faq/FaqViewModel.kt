/*
 * Loads the FAQ through GetFaq and publishes the loading flag, the list or the error on
 * getFaqResult, which the fragment observes. Each call adds its subscription to disposables.
 */
package com.cytanor.view.faq

import com.cytanor.common.viewmodel.BaseViewModel
import com.cytanor.common.viewmodel.StateMutableLiveData
import com.cytanor.domain.entities.Faq
import com.cytanor.domain.usecases.general.GetFaq

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

import timber.log.Timber

class FaqViewModel(
    private val uiScheduler: Scheduler,
    private val getFaq: GetFaq
) : BaseViewModel() {

    val getFaqResult = StateMutableLiveData<List<Faq>, Throwable>()

    fun getFaq() {
        Timber.i("Getting faq")

        // Results move to uiScheduler before the fields are set. doFinally clears loading after
        // success, error or disposal.
        disposables += getFaq.execute()
            .observeOn(uiScheduler)
            .doOnSubscribe { getFaqResult.loading.value = true }
            .doFinally { getFaqResult.loading.value = false }
            .subscribe(
                { getFaqResult.success.value = it },
                {
                    logError("Fail to get faq", it)
                    getFaqResult.error.value = it
                }
            )
    }
}
