/*
 * Declares the Retrofit endpoints for app-wide data: app-info sends the PublicHeaders map,
 * categories send AuthHeaders, and the FAQ list is requested with only a language_id query and no
 * header map.
 */
package com.cytanor.data.remote.api

import com.cytanor.data.remote.source.channel.AuthHeaders
import com.cytanor.data.remote.source.channel.PublicHeaders
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

interface GeneralApi {

  @GET("app-info")
  fun getAppInfo(
      @HeaderMap publicHeaders: PublicHeaders,
      @Query("language_id") languageId: Int,
      @Query("app_id") appId: Int
  ): Single<JsonObject>

  @GET("category")
  fun getCategories(
      @HeaderMap authHeaders: AuthHeaders,
      @Query("language_id") languageId: Int
  ): Single<JsonArray>

  @GET("faq")
  fun getFaq(
      @Query("language_id") languageId: Int
  ): Single<JsonArray>
}
