/*
 * Runs the ConfirmSubscription use case for a channel id and reports its progress through a
 * StateMutableLiveData with separate loading, success and error values. Results are handled on
 * uiScheduler, and the subscription is held in the base class's disposables.
 */
package com.cytanor.view.channel.subscription

import com.cytanor.common.viewmodel.BaseViewModel
import com.cytanor.common.viewmodel.StateMutableLiveData
import com.cytanor.domain.usecases.channel.ConfirmSubscription
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign
import timber.log.Timber

class ChannelSubscriptionViewModel(
        private val uiScheduler: Scheduler,
        private val confirmSubscription: ConfirmSubscription)
    : BaseViewModel() {

    val confirmSubscriptionResult = StateMutableLiveData<Boolean, Throwable>()

    fun confirmSubscription(channelId: Long) {
        Timber.i("Confirming subscription")
        disposables += confirmSubscription.execute(channelId)
                .observeOn(uiScheduler)
                .doOnSubscribe { confirmSubscriptionResult.loading.value = true }
                .doFinally { confirmSubscriptionResult.loading.value = false }
                .subscribe({
                    Timber.i("Subscription confirmed to channel $channelId")
                    confirmSubscriptionResult.success.value = true
                }) {
                    Timber.e(it, "Fail to confirm subscription: ${it.message}")
                    // Only the throwable is published; the fragment responds with a generic error
                    // alert.
                    confirmSubscriptionResult.error.value = it
                }
    }
}
