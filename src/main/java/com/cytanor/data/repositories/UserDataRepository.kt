/*
 * Coordinates the user's session between the remote API and local storage. Login stores the user
 * the server returns and tags crash reports with its id before sending the locally held device
 * token. Token changes reach the server only while a user is stored.
 */
package com.cytanor.data.repositories

import com.cytanor.data.local.source.UserLocalSource
import com.cytanor.data.remote.source.channel.UserRemoteSource
import com.cytanor.domain.entities.User
import com.cytanor.domain.repositories.UserRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Completable
import io.reactivex.Single

class UserDataRepository(
    private val remoteSource: UserRemoteSource,
    private val localSource: UserLocalSource
) : UserRepository {

    override fun login(user: User): Completable =
        remoteSource.login(user)
            .map {
                FirebaseCrashlytics.getInstance().setUserId(it.userId.toString())
                localSource.saveUser(it)
            }
            .flatMapCompletable {
                // This lambda runs after the map step, so the token is read only once the returned
                // user has been saved.
                remoteSource.updateDeviceToken(localSource.token)
            }

    override fun logout(): Completable {
        localSource.clear()
        return Completable.complete()
    }

    /**
     * fromCallable defers the read until subscription. With no stored user, the Single fails with
     * IllegalStateException.
     */
    override fun getCurrentUser(): Single<User> = Single.fromCallable {
        localSource.user ?: throw IllegalStateException("No user stored")
    }

    override fun getInterests(): Single<Set<Int>> = remoteSource.getInterests()

    override fun saveInterests(interestsIds: Set<Int>): Completable =
        remoteSource.saveInterests(interestsIds)

    override fun updateLastAccess(): Completable =
        remoteSource.updateLastAccess()
            .andThen(remoteSource.updateDeviceToken(localSource.token))

    override fun persistToken(token: String): Completable {
        return localSource.saveToken(token)
            .let {
                if (localSource.user != null)
                    remoteSource.updateDeviceToken(token)
                else
                    Completable.complete()
            }
    }
}
