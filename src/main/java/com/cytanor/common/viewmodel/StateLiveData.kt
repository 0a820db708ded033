/*
 * Read-only contract splitting state into loading, success and error LiveData streams. observe
 * registers a callback per stream, and each callback defaults to a no-op.
 */
package com.cytanor.common.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

interface StateLiveData<R, E> {
    fun observe(
        owner: LifecycleOwner,
        onLoading: (Boolean) -> Unit = {},
        onSuccess: (R) -> Unit = {},
        onError: (E) -> Unit = {}
    )

    val loadingLiveData: LiveData<Boolean>
    val successLiveData: LiveData<R>
    val errorLiveData: LiveData<E>
}
