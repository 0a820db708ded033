/*
 * Contract for app-wide data (app info, categories, FAQ, the chosen language and the topic
 * subscription), each returned as a Single or Completable for use cases to schedule.
 */
package com.cytanor.domain.repositories

import com.cytanor.domain.entities.AppInfo
import com.cytanor.domain.entities.Category
import com.cytanor.domain.entities.Faq
import com.cytanor.domain.entities.Language
import io.reactivex.Completable
import io.reactivex.Single

interface GeneralRepository {

    fun getAppInfo(): Single<AppInfo>

    fun subscribeToTopic(): Completable

    fun getCategories(): Single<List<Category>>

    fun getFaq(): Single<List<Faq>>

    fun saveLanguage(language: Language): Completable

    fun getLanguage(): Single<Language>
}
