/*
 * Loads app info for the splash screen by running the GetAppInfo use case. Its progress and
 * outcome are published into getAppInfoResult: loading is set when the subscription starts. After
 * that, success holds the AppInfo, or error holds the Throwable after it is logged.
 */
package com.cytanor.view.splash

import com.cytanor.common.viewmodel.BaseViewModel
import com.cytanor.common.viewmodel.StateMutableLiveData
import com.cytanor.domain.entities.AppInfo
import com.cytanor.domain.usecases.general.GetAppInfo
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign
import timber.log.Timber

class SplashViewModel(
    private val uiScheduler: Scheduler,
    private val getAppInfo: GetAppInfo
): BaseViewModel() {

    val getAppInfoResult = StateMutableLiveData<AppInfo, Throwable>()

    fun getAppInfo() {
        Timber.i("Getting app info")
        // The subscription goes into the inherited disposables. observeOn makes the success and
        // error values get set on uiScheduler.
        disposables += getAppInfo
            .execute()
            .observeOn(uiScheduler)
            .doOnSubscribe { getAppInfoResult.loading.value = true }
            .subscribe(
                { result -> getAppInfoResult.success.value = result },
                { error ->
                    logError("Fail to get app info", error)
                    getAppInfoResult.error.value = error
                }
            )
    }
}
