/*
 * Loads the user's channels and marks a channel as deleted, exposing each operation's loading,
 * success and error state through its own StateMutableLiveData. Both methods follow one pattern:
 * run a use case, move results onto uiScheduler, set loading to true on subscribe and false on
 * termination, then publish either the result or the Throwable. Each subscription is added to the
 * inherited disposables.
 */
package com.cytanor.view.channel.list

import com.cytanor.common.viewmodel.BaseViewModel
import com.cytanor.common.viewmodel.StateMutableLiveData
import com.cytanor.domain.entities.Channel
import com.cytanor.domain.usecases.channel.GetChannelsByUser
import com.cytanor.domain.usecases.channel.UpdateChannel
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign
import timber.log.Timber

class ChannelListViewModel(
    private val uiScheduler: Scheduler,
    private val getChannelsByUser: GetChannelsByUser,
    private val updateChannel: UpdateChannel
) : BaseViewModel() {
    val getChannelsResult = StateMutableLiveData<List<Channel>, Throwable>()
    val deleteChannelResult = StateMutableLiveData<Boolean, Throwable>()

    fun getChannels() {
        Timber.i("Getting channels from user")
        // doFinally comes after observeOn, so the loading reset runs on uiScheduler; doOnSubscribe
        // runs on the thread that calls getChannels.
        disposables += getChannelsByUser.execute()
            .observeOn(uiScheduler)
            .doOnSubscribe {
                getChannelsResult.loading.value = true
            }
            .doFinally {
                getChannelsResult.loading.value = false
            }
            .subscribe(
                {
                    getChannelsResult.success.value = it
                },
                {
                    logError("Fail to get user channels", it)
                    // The error is still logged before being published, so failures show up in
                    // logs even when nothing observes error.
                    getChannelsResult.error.value = it
                }
            )
    }

    fun deleteChannel(channel: Channel) {
        Timber.i("Deleting channel")
        // Deletion is done by updating the channel with status id 2
        channel.statusId = 2
        // The caller's Channel instance is modified before the update runs, so it keeps statusId 2
        // even when the update fails.
        disposables += updateChannel.execute(channel)
            .observeOn(uiScheduler)
            .doOnSubscribe {
                deleteChannelResult.loading.value = true
            }
            .doFinally {
                deleteChannelResult.loading.value = false
            }
            .subscribe(
                {
                    // Success is reported as true; no value from the update itself is forwarded.
                    deleteChannelResult.success.value = true
                },
                {
                    logError("Fail to delete channel", it)
                    deleteChannelResult.error.value = it
                }
            )
    }
}
