/*
 * Runs the GetLanguage and SaveLanguage use cases and publishes each outcome through its own
 * StateMutableLiveData, with separate loading, success and error values. Results are observed on
 * uiScheduler, and each subscription is added to disposables.
 */
package com.cytanor.view.language

import com.cytanor.common.viewmodel.BaseViewModel
import com.cytanor.common.viewmodel.StateMutableLiveData
import com.cytanor.domain.entities.Language
import com.cytanor.domain.usecases.general.GetLanguage
import com.cytanor.domain.usecases.general.SaveLanguage
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign
import timber.log.Timber

class LanguageViewModel(private val uiScheduler: Scheduler, private val getLanguage: GetLanguage, private val saveLanguage: SaveLanguage) : BaseViewModel() {

    val getLanguageResult = StateMutableLiveData<Language, Throwable>()
    val saveLanguageResult = StateMutableLiveData<Language, Throwable>()

    fun getLanguage() {
        Timber.i("Getting language")
        // The loading flag is set on subscribe, and doFinally runs after success, error or
        // disposal, so the flag is cleared whenever the stream ends.
        disposables += getLanguage.execute()
            .observeOn(uiScheduler)
            .doOnSubscribe { getLanguageResult.loading.value = true }
            .doFinally { getLanguageResult.loading.value = false }
            .subscribe({
                getLanguageResult.success.value = it
            }, {
                logError("Fail to get language", it)
                getLanguageResult.error.value = it
            })
    }

    fun saveLanguage(language: Language) {
        Timber.i("Saving language")
        disposables += saveLanguage.execute(language)
            .observeOn(uiScheduler)
            .doOnSubscribe { saveLanguageResult.loading.value = true }
            .doFinally { saveLanguageResult.loading.value = false }
            .subscribe({
                // Success reports the language that was passed in, not a value from the stream, so
                // the observer gets exactly the chosen language.
                saveLanguageResult.success.value = language
            }, {
                logError("Fail to save language", it)
                saveLanguageResult.error.value = it
            })
    }
}
