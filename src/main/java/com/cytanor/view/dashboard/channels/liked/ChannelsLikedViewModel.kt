/*
 * Fetches the most liked channels through GetChannelsMostLiked and publishes the outcome as the
 * loading, success or error value of one StateMutableLiveData that the fragment observes. Each
 * call to getMostLikedChannels starts a new subscription, added to the base class's disposables.
 */
package com.cytanor.view.dashboard.channels.liked

import com.cytanor.common.viewmodel.BaseViewModel
import com.cytanor.common.viewmodel.StateMutableLiveData
import com.cytanor.domain.entities.Channel
import com.cytanor.domain.usecases.channel.GetChannelsMostLiked
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign
import timber.log.Timber

class ChannelsLikedViewModel(
    private val uiScheduler: Scheduler,
    private val getChannelsMostLiked: GetChannelsMostLiked
) : BaseViewModel() {

    val getChannelsMostLikedResult = StateMutableLiveData<List<Channel>, Throwable>()

    fun getMostLikedChannels() {
        Timber.i("Getting channels most liked")

        disposables += getChannelsMostLiked
            .execute(0, LAST_HOURS)
            .observeOn(uiScheduler)
            .doOnSubscribe {
                // Loading is set true on subscribe, and the success path leaves it true, so the
                // observer hides progress itself.
                getChannelsMostLikedResult.loading.value = true
            }
            .subscribe({ items ->
                Timber.i("Got ${items.size} most liked channels")
                getChannelsMostLikedResult.success.value =
                    items
            }, { error ->
                logError("Fail to get channels most liked", error)
                // On error, loading is cleared before the error is posted.
                getChannelsMostLikedResult.loading.value = false
                getChannelsMostLikedResult.error.value = error
            })
    }

    companion object {
        private const val LAST_HOURS = -72
    }
}
