/*
 * Fetches app info, categories and FAQ from the general API and maps the raw JSON to domain
 * entities. Each method reads session.languageId as soon as it is called, on the caller's thread
 * and blocking for the preference read, before the Single is subscribed, so a language change
 * applies to the next call.
 */
package com.cytanor.data.remote.source.channel

import com.cytanor.data.local.Session
import com.cytanor.data.remote.api.GeneralApi
import com.cytanor.data.remote.mapper.AppInfoMapper
import com.cytanor.data.remote.mapper.CategoryMapper
import com.cytanor.data.remote.mapper.FaqMapper
import com.cytanor.domain.common.Constants
import com.cytanor.domain.entities.AppInfo
import com.cytanor.domain.entities.Category
import com.cytanor.domain.entities.Faq

import io.reactivex.Single

/**
 * Wraps GeneralApi. The language id comes from the session.
 */
class GeneralRemoteSource(
    val serviceCreator: ServiceCreator,
    val headersProvider: HeadersProvider,
    val session: Session
) {

  /**
   * Built on first use, so constructing this class does not create the service.
   */
  private val api: GeneralApi by lazy {
    serviceCreator.create(GeneralApi::class.java, "https://api.example/api/")
  }

  fun getAppInfo(): Single<AppInfo> {
    // Uses only the public headers, so this works before any user is stored.
    return api.getAppInfo(
        headersProvider.publicHeaders,
        session.languageId,
        Constants.APP_ID
    ).map { AppInfoMapper.fromJson(it) }
  }

  fun getCategories(): Single<List<Category>> {
    // Uses the auth headers, which carry the user's ids only when a user is stored.
    return api.getCategories(headersProvider.authHeaders, session.languageId)
        .map { CategoryMapper.fromJsonArray(it) }
  }

  fun getFaq(): Single<List<Faq>> {
    // Sends no headers at all, only the language id; the JSON array is mapped item by item by
    // FaqMapper.
    return api.getFaq(session.languageId).map { FaqMapper.fromJsonArray(it) }
  }
}
