/*
 * Runs the Login and Logout use cases for the account screen and publishes their outcomes as state
 * LiveData. registerLogin maps the Firebase user to a User, runs the login and reports loading,
 * success or error. logout reports only success or error. Each subscription is added to
 * disposables.
 */
package com.cytanor.view.account

import com.cytanor.common.viewmodel.BaseViewModel
import com.cytanor.common.viewmodel.StateMutableLiveData
import com.cytanor.domain.entities.User
import com.cytanor.domain.usecases.user.Login
import com.cytanor.domain.usecases.user.Logout
import com.google.firebase.auth.FirebaseUser
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign
import timber.log.Timber

class AccountViewModel(
    private val uiScheduler: Scheduler,
    private val login: Login,
    private val logout: Logout
) : BaseViewModel() {

    /**
     * During login, loading is true from subscription until completion, and then either success or
     * error is set.
     */
    val loginResult = StateMutableLiveData<Boolean, Throwable>()
    val logoutResult = StateMutableLiveData<Boolean, Throwable>()

    /**
     * displayName and email are forced non-null; a missing photo URL is stored as an empty string.
     */
    fun registerLogin(firebaseUser: FirebaseUser) {
        Timber.i("Doing login")
        // id and the trailing fields keep the entity's defaults
        val user = User(
            uid = firebaseUser.uid,
            name = firebaseUser.displayName!!,
            email = firebaseUser.email!!,
            photoUrl = firebaseUser.photoUrl?.toString() ?: ""
        )
        // LiveData.value must be set on the main thread, so results are observed on uiScheduler.
        disposables += login.execute(user)
            .observeOn(uiScheduler)
            .doOnSubscribe {
                loginResult.loading.value = true
            }
            .subscribe({
                loginResult.loading.value = false
                loginResult.success.value = true
            }, {
                logError("Fail to register login", it)
                // Loading is cleared before the error is posted, so the progress bar hides before
                // the error message appears.
                loginResult.loading.value = false
                loginResult.error.value = it
            })
    }

    fun logout() {
        Timber.i("Doing logout")
        disposables += logout.execute()
            .observeOn(uiScheduler)
            .subscribe({ logoutResult.success.value = true }, {
                logError("Fail to logout", it)
                logoutResult.error.value = it
            })
    }
}
