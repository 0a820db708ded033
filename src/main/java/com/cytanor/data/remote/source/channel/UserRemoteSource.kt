/*
 * Sends the user-related requests: login or registration, device token, last access and interests.
 * Each body is built as Gson JSON here and sent with public or auth headers from HeadersProvider.
 * Every call except login reads session.userId when called, so it must run after a user is stored,
 * or the id sent is 0.
 */
package com.cytanor.data.remote.source.channel

import com.cytanor.data.local.Session
import com.cytanor.data.remote.api.UserApi
import com.cytanor.data.remote.mapper.UserMapper
import com.cytanor.domain.common.Constants
import com.cytanor.domain.entities.User
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Wraps UserApi. Every call but login sends the session user's id.
 */
class UserRemoteSource(
    val serviceCreator: ServiceCreator,
    val headersProvider: HeadersProvider,
    val session: Session
) {

  /**
   * Built on first use, so constructing this class does not create the service.
   */
  private val api: UserApi by lazy {
    serviceCreator.create(UserApi::class.java, "https://api.example/api/")
  }

  /**
   * Finds the user by uid on the server, or registers it, and returns the server's user.
   */
  fun login(user: User): Single<User> {
    val json = JsonObject()
    // These are the keys the register request carries; a null value is added as JSON null.
    json.addProperty("uid", user.uid)
    json.addProperty("name", user.name)
    json.addProperty("email", user.email)
    json.addProperty("photo_url", user.photoUrl)

    // Public headers, because no user is stored yet at login; UserMapper turns the answer into a
    // User.
    return api.register(headersProvider.publicHeaders, json).map { UserMapper.fromJson(it) }
  }

  fun updateDeviceToken(token: String): Completable {
    val json = JsonObject()
    // Example: token "abc" is sent as {"device_token":"abc"}.
    json.addProperty("device_token", token)

    return api.updateDeviceToken(headersProvider.authHeaders, session.userId, json)
  }

  /**
   * The answer's body is not needed, so only completion or error is kept.
   */
  fun updateLastAccess(): Completable {
    val json = JsonObject()
    // The app id goes in the body as a JSON number.
    json.addProperty("app_id", Constants.APP_ID)

    return api.updateLastAccess(headersProvider.authHeaders, session.userId, json).ignoreElement()
  }

  fun getInterests(): Single<Set<Int>> {
    return api.getInterests(headersProvider.authHeaders, session.userId)
        .map { json -> json.map { it.asInt }.toSet() }
  }

  fun saveInterests(interestsIds: Set<Int>): Completable {
    val json = JsonArray()
    // The ids go into the JSON array in the set's iteration order; an empty set sends [].
    interestsIds.forEach { json.add(it) }

    return api.saveInterests(headersProvider.authHeaders, session.userId, json)
  }
}
