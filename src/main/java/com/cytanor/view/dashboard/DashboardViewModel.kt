/*
 * Loads the current user and the channels from the likers use case, and publishes each request's
 * loading, value or error to its own result holder. Each load subscribes an Rx stream, delivers
 * results on uiScheduler, and adds the subscription to the inherited disposables.
 */
package com.cytanor.view.dashboard

import com.cytanor.common.viewmodel.BaseViewModel
import com.cytanor.common.viewmodel.StateMutableLiveData
import com.cytanor.domain.entities.Channel
import com.cytanor.domain.entities.User
import com.cytanor.domain.usecases.channel.GetChannelsFromLikers
import com.cytanor.domain.usecases.user.GetCurrentUser

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

import timber.log.Timber

class DashboardViewModel(
        private val uiScheduler: Scheduler,
        private val getCurrentUser: GetCurrentUser,
        private val getChannelsFromLikers: GetChannelsFromLikers
) : BaseViewModel() {
    companion object {
        private const val LAST_HOURS = -120
    }

    val getUserResult = StateMutableLiveData<User, Throwable>()
    val getChannelsResult = StateMutableLiveData<List<Channel>, Throwable>()

    fun getCurrentUser() {
        Timber.i("Getting current user")
        // The loading flag is set when subscribe runs, on the calling thread, because observeOn
        // does not move the subscribe signal; success or error then arrive on uiScheduler.
        disposables += getCurrentUser.execute()
                .observeOn(uiScheduler)
                .doOnSubscribe { getUserResult.loading.value = true }
                .subscribe({
                    Timber.i("Got current user")
                    getUserResult.success.value = it
                }) {
                    logError("Fail to get current user", it)
                    getUserResult.error.value = it
                }
    }

    fun getChannelsLastSubscribers() {
        Timber.i("Getting channels from last subscribers")
        // LAST_HOURS is passed to the use case unchanged, including its negative sign.
        disposables += getChannelsFromLikers.execute(LAST_HOURS)
                .observeOn(uiScheduler)
                .doOnSubscribe { getChannelsResult.loading.value = true }
                .subscribe({
                    Timber.i("Got ${it.size} channels")
                    getChannelsResult.success.value = it
                }) {
                    logError("Fail to get channels", it)
                    getChannelsResult.error.value = it
                }
    }
}
