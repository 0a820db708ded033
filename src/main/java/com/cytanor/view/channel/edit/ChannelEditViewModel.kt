/*
 * Loads the category list and saves an edited channel, publishing each outcome through its own
 * loading, success and error LiveData for the screen to observe. Both calls follow the same path:
 * subscribe to the use case, move results to uiScheduler, raise loading on subscribe and clear it
 * when the stream ends, then post either the result or the error. Each subscription is added to
 * the inherited disposables.
 */
package com.cytanor.view.channel.edit

import com.cytanor.common.viewmodel.BaseViewModel
import com.cytanor.common.viewmodel.StateMutableLiveData
import com.cytanor.domain.entities.Category
import com.cytanor.domain.entities.Channel
import com.cytanor.domain.usecases.channel.UpdateChannel
import com.cytanor.domain.usecases.general.GetCategories

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

import timber.log.Timber

class ChannelEditViewModel(
    private val uiScheduler: Scheduler,
    private val getCategories: GetCategories,
    private val updateChannel: UpdateChannel
) : BaseViewModel() {

    val getCategoriesResult = StateMutableLiveData<List<Category>, Throwable>()
    /**
     * Success holds only true, so any value the update emits is dropped.
     */
    val updateChannelResult = StateMutableLiveData<Boolean, Throwable>()

    fun getCategories() {
        Timber.i("Getting categories")

        // doFinally runs after success, after error and on dispose, so loading is cleared even if
        // the subscription is disposed before it finishes.
        disposables += getCategories.execute()
            .observeOn(uiScheduler)
            .doOnSubscribe{ getCategoriesResult.loading.value = true }
            .doFinally { getCategoriesResult.loading.value = false }
            .subscribe(
                { getCategoriesResult.success.value = it },
                {
                    logError("Fail to get categories", it)
                    getCategoriesResult.error.value = it
                })
    }

    fun updateChannel(channel: Channel) {
        Timber.i("Updating channel")
        // Calling this again while an update is running starts a second subscription; the two
        // results can arrive in either order.
        disposables += updateChannel.execute(channel)
            .observeOn(uiScheduler)
            .doOnSubscribe { updateChannelResult.loading.value = true }
            .doFinally { updateChannelResult.loading.value = false }
            .subscribe(
                { updateChannelResult.success.value = true },
                {
                    logError("Fail to update channel", it)
                    updateChannelResult.error.value = it
                })
    }
}
