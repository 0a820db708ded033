/*
 * Contract for the signed-in user, interests, last access and device token; login yields only
 * completion, so callers read the user afterwards through getCurrentUser.
 */
package com.cytanor.domain.repositories

import com.cytanor.domain.entities.User
import io.reactivex.Completable
import io.reactivex.Single

interface UserRepository {

    fun login(user: User): Completable

    fun logout(): Completable

    /**
     * Emits the stored user, or an error when none is stored.
     */
    fun getCurrentUser(): Single<User>

    fun getInterests(): Single<Set<Int>>

    fun saveInterests(interestsIds: Set<Int>): Completable

    fun updateLastAccess(): Completable

    fun persistToken(token: String): Completable
}
