/*
 * Persists the signed-in user as JSON and the device token in preferences, so the session and the
 * header builders get a user that survives restarts. The user is parsed again on every read.
 */
package com.cytanor.data.local.source

import com.cytanor.data.local.PreferencesHelper
import com.cytanor.domain.entities.User
import com.google.gson.Gson
import io.reactivex.Completable

/**
 * Keeps the signed-in user (as JSON) and the device token.
 */
class UserLocalSource(private val preferencesHelper: PreferencesHelper) {

    /**
     * One Gson serves both directions, so the saved JSON uses the field names fromJson expects.
     */
    private val gson = Gson()

    /**
     * The stored user, or null when none is stored.
     */
    val user: User?
        get() = preferencesHelper.getString(KEY_USER)?.let { gson.fromJson(it, User::class.java) }

    /**
     * The stored device token, or an empty string when none is stored.
     */
    val token: String
        get() = preferencesHelper.getString(KEY_TOKEN) ?: ""

    fun saveUser(user: User) {
        // Overwrites any stored user; a later read returns a new object, not this instance.
        preferencesHelper.putString(KEY_USER, gson.toJson(user))
    }

    /**
     * The token is stored when this is called, not when the returned Completable is subscribed.
     */
    fun saveToken(token: String): Completable {
        preferencesHelper.putString(KEY_TOKEN, token)
        return Completable.complete()
    }

    /**
     * Removes the stored user; the device token stays.
     */
    fun clear() {
        // After this, user is null, so Session.userId becomes 0 and auth headers carry only the
        // app id.
        preferencesHelper.remove(KEY_USER)
    }

    companion object {
        private const val KEY_USER = "user"
        private const val KEY_TOKEN = "token"
    }
}
