/*
 * Serves app info, categories and FAQ from the remote source, and the chosen language from local
 * storage, passing those streams through unchanged. Only topic subscription does work here: it
 * builds a push topic name from the saved language.
 */
package com.cytanor.data.repositories

import com.cytanor.data.local.source.GeneralLocalSource
import com.cytanor.data.remote.source.channel.GeneralRemoteSource
import com.cytanor.domain.entities.AppInfo
import com.cytanor.domain.entities.Category
import com.cytanor.domain.entities.Faq
import com.cytanor.domain.entities.Language
import com.cytanor.domain.repositories.GeneralRepository
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber

class GeneralDataRepository(
    private val remoteSource: GeneralRemoteSource,
    private val localSource: GeneralLocalSource
) : GeneralRepository {

    override fun getAppInfo(): Single<AppInfo> = remoteSource.getAppInfo()

    override fun subscribeToTopic(): Completable {
        // The saved language is read with blockingGet as soon as the method is called, not when
        // the Completable is subscribed. For example, a prefix of "en" gives the topic news_en.
        val topic = "news_${localSource.getLanguage().blockingGet().prefix}"
        FirebaseMessaging.getInstance()
            .subscribeToTopic(topic)
        Timber.i("subscribed to $topic")
        return Completable.complete()
    }

    override fun getCategories(): Single<List<Category>> = remoteSource.getCategories()

    override fun getFaq(): Single<List<Faq>> = remoteSource.getFaq()

    override fun saveLanguage(language: Language): Completable = localSource.saveLanguage(language)

    override fun getLanguage(): Single<Language> = localSource.getLanguage()
}
