/*
 * Base ViewModel owning a CompositeDisposable that is cleared in onCleared. It also offers a
 * helper that logs an error through Timber and records it in Crashlytics.
 */
package com.cytanor.common.viewmodel

import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

open class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun logError(message: String, throwable: Throwable) {
        Timber.e(throwable, "$message: ${throwable.message}")
        FirebaseCrashlytics.getInstance()
            .recordException(throwable)
    }
}
