/*
 * Backs the discover screen: it loads a queue of channels, skips the channel at its head, and
 * drops that head when the screen asks. For each call, loading, result and error live in a
 * StateMutableLiveData observed on uiScheduler and tied to disposables. skipsInRow and
 * subscriptionsInRow are plain counters the screen reads and resets.
 */
package com.cytanor.view.channel.discover

import com.cytanor.common.viewmodel.BaseViewModel
import com.cytanor.common.viewmodel.StateMutableLiveData
import com.cytanor.domain.entities.Channel
import com.cytanor.domain.usecases.channel.GetChannelsToDiscover
import com.cytanor.domain.usecases.channel.SkipChannel

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

import timber.log.Timber

/**
 * Holds the channels to discover; the first one in the list is the channel on screen. The counters
 * tell the screen when to offer an interstitial.
 */
class ChannelDiscoverViewModel(
    private val uiScheduler: Scheduler,
    private val getChannelsToDiscover: GetChannelsToDiscover,
    private val skipChannel: SkipChannel
) : BaseViewModel() {

    val getChannelsResult = StateMutableLiveData<List<Channel>, Throwable>()
    val skipChannelResult = StateMutableLiveData<Boolean, Throwable>()

    /**
     * Raised here only by a successful skip; this class never raises subscriptionsInRow.
     */
    var skipsInRow = 0
    var subscriptionsInRow = 0

    fun getChannels() {
        Timber.i("Getting channels to discover")
        disposables += getChannelsToDiscover.execute()
            .observeOn(uiScheduler)
            .doOnSubscribe { getChannelsResult.loading.value = true }
            .doFinally { getChannelsResult.loading.value = false }
            .subscribe(
                { getChannelsResult.success.value = it },
                {
                    logError("Fail to get channels to discover", it)
                    getChannelsResult.error.value = it
                })
    }

    /**
     * Skips the channel on screen. The screen removes it from the list on success.
     */
    fun skipChannel() {
        Timber.i("Skipping channel")
        // The head of the loaded list is the channel skipped; an unloaded list throws
        // NullPointerException and an empty one NoSuchElementException, before any request.
        disposables += skipChannel.execute(getChannelsResult.success.value!!.first().id)
            .observeOn(uiScheduler)
            .doOnSubscribe { skipChannelResult.loading.value = true }
            .doFinally { skipChannelResult.loading.value = false }
            .subscribe(
                {
                    // Counted before success is posted, so observers of success already see the
                    // new count.
                    skipsInRow++
                    skipChannelResult.success.value = true
                },
                {
                    logError("Fail to skip channel", it)
                    skipChannelResult.error.value = it
                })
    }

    /**
     * Publishes the list without its first channel, so the next one is shown.
     */
    fun popChannelFromList() {
        // Posting a new list makes observers show the next head: [A, B, C] becomes [B, C], and an
        // empty list stays empty.
        getChannelsResult.success.value = getChannelsResult.success.value!!.drop(1)
    }

    fun resetCounters() {
        // Both streaks restart together.
        skipsInRow = 0
        subscriptionsInRow = 0
    }
}
