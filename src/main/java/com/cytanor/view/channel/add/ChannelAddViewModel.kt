/*
 * Drives the add-channel screen in three steps: look up the URL, load categories, then create.
 * Each step keeps its loading flag, result and error in its own StateMutableLiveData. Every
 * subscription is added to disposables and observed on uiScheduler, so LiveData values are set on
 * that thread. createChannel reads the results of the first two steps, so it may only be called
 * after both have succeeded.
 */
package com.cytanor.view.channel.add

import com.cytanor.common.viewmodel.BaseViewModel
import com.cytanor.common.viewmodel.StateMutableLiveData
import com.cytanor.domain.entities.Category
import com.cytanor.domain.entities.Channel
import com.cytanor.domain.entities.YoutubeChannel
import com.cytanor.domain.usecases.channel.CreateChannel
import com.cytanor.domain.usecases.channel.GetYoutubeChannel
import com.cytanor.domain.usecases.general.GetCategories

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

import timber.log.Timber

/**
 * Looks up a YouTube channel by URL and creates it under a chosen category. The categories are
 * requested each time a channel is found, so the screens never ask for them.
 */
class ChannelAddViewModel(
    private val uiScheduler: Scheduler,
    private val getYoutubeChannel: GetYoutubeChannel,
    private val getCategories: GetCategories,
    private val createChannel: CreateChannel
) : BaseViewModel() {

    /**
     * success holds the last channel found; createChannel reads it later, so a newer lookup
     * changes which channel gets created.
     */
    val getYoutubeChannelResult = StateMutableLiveData<YoutubeChannel, Throwable>()
    val getCategoriesResult = StateMutableLiveData<List<Category>, Throwable>()
    /**
     * Only true is ever posted as success; failures go to error.
     */
    val createChannelResult = StateMutableLiveData<Boolean, Throwable>()

    fun getYoutubeChannel(url: String) {
        Timber.i("Getting youtube channel")
        disposables += getYoutubeChannel.execute(url)
            .observeOn(uiScheduler)
            .doOnSubscribe { getYoutubeChannelResult.loading.value = true }
            .doFinally { getYoutubeChannelResult.loading.value = false }
            .subscribe(
                {
                    getYoutubeChannelResult.success.value = it
                    // Categories load only after a lookup succeeds, and again after each later
                    // success.
                    getCategories()
                },
                {
                    logError("Fail to get youtube channel", it)
                    getYoutubeChannelResult.error.value = it
                })
    }

    /**
     * Spinner position 0 is the prompt, so position n is category n - 1 of the loaded list. The
     * channel is the last one found by getYoutubeChannel.
     */
    fun createChannel(spinnerPosition: Int) {
        Timber.i("Creating channel")
        // Throws NullPointerException if no lookup has succeeded yet.
        val youtubeChannel = getYoutubeChannelResult.success.value!!
        // Example: spinnerPosition 3 picks the category at index 2; position 0 would ask for index
        // -1 and throw IndexOutOfBoundsException, as would any call before categories load.
        val channel = Channel(
            category = getCategoriesResult.success.value!![spinnerPosition - 1],
            title = youtubeChannel.title,
            imageUrl = youtubeChannel.imageUrl,
            externalId = youtubeChannel.id,
            subsValue = 0
        )
        disposables += createChannel.execute(channel)
            .observeOn(uiScheduler)
            .doOnSubscribe { createChannelResult.loading.value = true }
            .doFinally { createChannelResult.loading.value = false }
            .subscribe(
                { createChannelResult.success.value = true },
                {
                    logError("Fail to create channel", it)
                    createChannelResult.error.value = it
                })
    }

    /**
     * Private, so categories load only as part of the lookup chain, after a channel is found.
     */
    private fun getCategories() {
        Timber.i("Getting categories")
        disposables += getCategories.execute()
            .observeOn(uiScheduler)
            .doOnSubscribe { getCategoriesResult.loading.value = true }
            .doFinally { getCategoriesResult.loading.value = false }
            .subscribe(
                { getCategoriesResult.success.value = it },
                {
                    logError("Fail to get categories", it)
                    getCategoriesResult.error.value = it
                })
    }
}
