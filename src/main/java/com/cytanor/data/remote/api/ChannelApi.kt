/*
 * Declares the Retrofit endpoints for channel data, and each one returns an RxJava type. List
 * reads emit the raw JsonArray body, which the mappers then convert. Writes return a Completable
 * that only signals success or failure. Most calls take an AuthHeaders map that is sent as request
 * headers, but the three ranking queries at the end send no header map.
 */
package com.cytanor.data.remote.api

import com.cytanor.data.remote.source.channel.AuthHeaders
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ChannelApi {

  /**
   * userId fills the {user_id} path segment, and languageId is appended as a language_id query
   * parameter.
   */
  @GET("channel/user/{user_id}")
  fun getByUser(
      @HeaderMap authHeaders: AuthHeaders,
      @Path("user_id") userId: Long,
      @Query("language_id") languageId: Int
  ): Single<JsonArray>

  @POST("channel")
  fun create(
      @HeaderMap authHeaders: AuthHeaders,
      @Body json: JsonObject
  ): Completable

  @POST("channel/{channel_id}")
  fun update(
      @HeaderMap authHeaders: AuthHeaders,
      @Path("channel_id") channelId: Long,
      @Body json: JsonObject
  ): Completable

  /**
   * Unlike getByUser, the language is a path segment here, so both ids are needed to build the
   * URL.
   */
  @GET("channel/discover/many/{user_id}/{language_id}")
  fun getChannelsToDiscover(
      @HeaderMap authHeaders: AuthHeaders,
      @Path("user_id") userId: Long,
      @Path("language_id") languageId: Int
  ): Single<JsonArray>

  @POST("channel/{channel_id}/skip")
  fun skip(
      @HeaderMap authHeaders: AuthHeaders,
      @Path("channel_id") channelId: Long,
      @Body json: JsonObject
  ): Completable

  @POST("channel/{channel_id}/subscribe")
  fun confirmSubscription(
      @HeaderMap authHeaders: AuthHeaders,
      @Path("channel_id") channelId: Long,
      @Body json: JsonObject
  ): Completable

  @GET("channels-liked")
  fun getMostLiked(
      @Query("language_id") languageId: Int,
      @Query("category_id") categoryId: Int,
      @Query("last_hours") lastHours: Int
  ): Single<JsonArray>

  @GET("channels-likers")
  fun getFromLikers(
      @Query("language_id") languageId: Int,
      @Query("last_hours") lastHours: Int
  ): Single<JsonArray>

  /**
   * Both ids are sent as query parameters, and the caller decides which of them carries a real
   * value.
   */
  @GET("channel/last-subs")
  fun getChannelsFromLastSubs(
      @Query("user_id") userId: Long,
      @Query("channel_id") channelId: Long
  ): Single<JsonArray>
}
