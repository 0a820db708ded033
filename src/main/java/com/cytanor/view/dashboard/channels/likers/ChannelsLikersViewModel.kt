/*
 * Loads the channels of recent likers and publishes the outcome through one state LiveData.
 * getChannelsFromLikers runs the use case with the fixed negative hour count, moves the results to
 * uiScheduler and keeps the subscription in the inherited disposables.
 */
package com.cytanor.view.dashboard.channels.likers

import com.cytanor.common.viewmodel.BaseViewModel
import com.cytanor.common.viewmodel.StateMutableLiveData
import com.cytanor.domain.entities.Channel
import com.cytanor.domain.usecases.channel.GetChannelsFromLikers
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign
import timber.log.Timber

class ChannelsLikersViewModel(
    private val uiScheduler: Scheduler,
    private val getChannelsFromLikers: GetChannelsFromLikers
) : BaseViewModel() {

    /**
     * Holds separate loading, success and error values, and an observer follows one request
     * through all three.
     */
    val getChannelsFromLikersResult = StateMutableLiveData<List<Channel>, Throwable>()

    fun getChannelsFromLikers() {
        Timber.i("Getting channels from likers")

        // Results are delivered on uiScheduler, because the LiveData values below are set
        // directly; doOnSubscribe runs on the calling thread, so call this from the main thread.
        disposables += getChannelsFromLikers
            .execute(LAST_HOURS)
            .observeOn(uiScheduler)
            .doOnSubscribe {
                getChannelsFromLikersResult.loading.value = true
            }
            .subscribe({ items ->
                Timber.i("Got ${items.size} channels from likers")
                getChannelsFromLikersResult.success.value = items
            }, { error ->
                logError("Fail to get channels from likers", error)
                // Loading is cleared before the error is set, so an observer reacting to the error
                // already sees loading as false.
                getChannelsFromLikersResult.loading.value = false
                getChannelsFromLikersResult.error.value = error
            })
    }

    companion object {
        /**
         * Negative hour count, as DashboardViewModel passes to the same use case.
         */
        private const val LAST_HOURS = -120
    }
}
