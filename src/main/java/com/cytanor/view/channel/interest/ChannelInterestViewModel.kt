/*
 * Loads categories and the user's saved interest ids and saves a new interest selection. Each
 * request's loading, success and error are published on its own state holder. Every subscription
 * is added to the inherited disposables and observed on uiScheduler, so the LiveData values are
 * set on that scheduler's thread. Interests are fetched only from the category success callback,
 * so a screen starts with getCategories and never calls the interest fetch directly.
 */
package com.cytanor.view.channel.interest

import com.cytanor.common.viewmodel.BaseViewModel
import com.cytanor.common.viewmodel.StateMutableLiveData
import com.cytanor.domain.entities.Category
import com.cytanor.domain.usecases.general.GetCategories
import com.cytanor.domain.usecases.user.GetInterests
import com.cytanor.domain.usecases.user.SaveInterests

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

import timber.log.Timber

class ChannelInterestViewModel(
    private val uiScheduler: Scheduler,
    private val getCategories: GetCategories,
    private val getInterests: GetInterests,
    private val saveInterests: SaveInterests
) : BaseViewModel() {

    /**
     * Holds the category list, or the category load failure, for the screen to observe.
     */
    val getCategoriesResult = StateMutableLiveData<List<Category>, Throwable>()
    /**
     * Holds the selected interest ids as a set, so duplicate ids from the use case collapse.
     */
    val getInterestsResult = StateMutableLiveData<Set<Int>, Throwable>()
    val saveInterestsResult = StateMutableLiveData<Boolean, Throwable>()

    fun getCategories() {
        Timber.i("Getting categories")
        // On failure the category loading flag is cleared before the error is posted; the success
        // path leaves it untouched.
        disposables +=
            getCategories.execute()
                .observeOn(uiScheduler)
                .doOnSubscribe { getCategoriesResult.loading.value = true }
                .subscribe(
                    { categories ->
                        getCategoriesResult.success.value = categories
                        // Runs only after categories were posted, so a category failure means
                        // interests are never requested.
                        getInterests()
                    },
                    { error ->
                        logError("Fail to get categories", error)
                        getCategoriesResult.loading.value = false
                        getCategoriesResult.error.value = error
                    }
                )
    }

    /**
     * doFinally clears the loading flag after success or error. Success posts a fresh mutable set
     * built from the returned interests.
     */
    private fun getInterests() {
        Timber.i("Getting interests")
        disposables +=
            getInterests.execute()
                .observeOn(uiScheduler)
                .doOnSubscribe { getInterestsResult.loading.value = true }
                .doFinally { getInterestsResult.loading.value = false }
                .subscribe(
                    { interests ->
                        getInterestsResult.success.value = mutableSetOf<Int>().apply { addAll(interests) }
                    },
                    { error ->
                        logError("Fail to get interests", error)
                        getInterestsResult.error.value = error
                    }
                )
    }

    /**
     * Each call starts its own independent subscription. Success reports true and carries nothing
     * back from the use case.
     */
    fun saveInterests(interestsIds: Set<Int>) {
        Timber.i("Saving interests")
        disposables +=
            saveInterests.execute(interestsIds)
                .observeOn(uiScheduler)
                .doOnSubscribe { saveInterestsResult.loading.value = true }
                .doFinally { saveInterestsResult.loading.value = false }
                .subscribe(
                    { saveInterestsResult.success.value = true },
                    { error ->
                        logError("Fail to save interests", error)
                        saveInterestsResult.error.value = error
                    }
                )
    }
}
