package com.cytanor.view.channel.subscribers

import com.cytanor.common.viewmodel.BaseViewModel
import com.cytanor.common.viewmodel.StateMutableLiveData
import com.cytanor.domain.entities.Channel
import com.cytanor.domain.usecases.channel.GetChannelsLastSubs

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

import timber.log.Timber

class ChannelSubscribersViewModel(
    private val uiScheduler: Scheduler,
    private val getChannelsLastSubs: GetChannelsLastSubs
) : BaseViewModel() {

    val getChannelsResult = StateMutableLiveData<List<Channel>, Throwable>()

    fun getChannels(channelId: Long) {
        Timber.i("Getting channels from last subs")
        disposables += getChannelsLastSubs.execute(channelId)
            .observeOn(uiScheduler)
            .doOnSubscribe {
                // doOnSubscribe comes before subscribe, so loading is set on the calling thread
                // before any result. An error sets it back to false; on success the screen hides
                // the spinner once the list is built.
                getChannelsResult.loading.value = true
            }
            .subscribe({
                getChannelsResult.success.value = it
            }, {
                // The error goes to error, and success keeps its previous value.
                logError("Fail to get channels from last subs", it)
                getChannelsResult.loading.value = false
                getChannelsResult.error.value = it
            })
    }
}
