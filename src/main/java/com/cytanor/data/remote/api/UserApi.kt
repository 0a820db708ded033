/*
 * Declares the Retrofit endpoints for user accounts. register posts to login with public headers
 * and emits the server's JSON object. The other calls carry AuthHeaders and put the user id in the
 * path. Writes that expect no reply return a Completable, but updateLastAccess emits a JsonObject.
 */
package com.cytanor.data.remote.api

import com.cytanor.data.remote.source.channel.AuthHeaders
import com.cytanor.data.remote.source.channel.PublicHeaders
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

interface UserApi {

  @POST("login")
  fun register(
      @HeaderMap publicHeaders: PublicHeaders,
      @Body json: JsonObject
  ): Single<JsonObject>

  @POST("user/{user_id}/device-token")
  fun updateDeviceToken(
      @HeaderMap authHeaders: AuthHeaders,
      @Path("user_id") userId: Long,
      @Body json: JsonObject
  ): Completable

  @POST("user/{user_id}/last-access")
  fun updateLastAccess(
      @HeaderMap authHeaders: AuthHeaders,
      @Path("user_id") userId: Long,
      @Body json: JsonObject
  ): Single<JsonObject>

  @GET("user/{user_id}/interests")
  fun getInterests(
      @HeaderMap authHeaders: AuthHeaders,
      @Path("user_id") userId: Long
  ): Single<JsonArray>

  /**
   * The body is a JsonArray rather than an object, unlike the other writes in this interface.
   */
  @POST("user/{user_id}/interests")
  fun saveInterests(
      @HeaderMap authHeaders: AuthHeaders,
      @Path("user_id") userId: Long,
      @Body json: JsonArray
  ): Completable
}
