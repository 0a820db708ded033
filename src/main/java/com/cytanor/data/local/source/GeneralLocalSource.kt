/*
 * Reads and stores the chosen language in preferences, wrapped in Rx types whose work runs only
 * when subscribed.
 */
package com.cytanor.data.local.source

import com.cytanor.data.local.PreferencesHelper
import com.cytanor.domain.entities.Language
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Locale

class GeneralLocalSource(private val preferencesHelper: PreferencesHelper) {

    /**
     * The stored language. When none is stored, the one matching the device locale's language,
     * or English when that is not available. Read on subscription.
     */
    fun getLanguage(): Single<Language> = Single.fromCallable {
        val languages = Language.getAvailableLanguages()
        // 0 is what is read when no id is stored, and it is then matched against the language ids
        // like any other value.
        val storedId = preferencesHelper.getInt(KEY_LANGUAGE_ID, 0)

        // Example: no stored id and device language "es": the id search fails, the prefix search
        // returns the "es" language if the list has one, otherwise the English entry; first throws
        // NoSuchElementException if English is missing too.
        languages.firstOrNull { it.id == storedId }
            ?: languages.firstOrNull { it.prefix == Locale.getDefault().language }
            ?: languages.first { it.id == Language.LANGUAGE_EN }
    }

    /**
     * Only the language id is stored.
     */
    fun saveLanguage(language: Language): Completable = Completable.fromAction {
        preferencesHelper.putInt(KEY_LANGUAGE_ID, language.id)
    }

    companion object {
        private const val KEY_LANGUAGE_ID = "language_id"
    }
}
