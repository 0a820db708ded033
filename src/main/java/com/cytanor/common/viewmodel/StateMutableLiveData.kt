/*
 * Mutable implementation of StateLiveData. Callers set values on the public success, loading and
 * error MutableLiveData, and the interface getters expose those same objects typed as read-only
 * LiveData.
 */
package com.cytanor.common.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class StateMutableLiveData<R, E> :
    StateLiveData<R, E> {
    val success = MutableLiveData<R>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<E>()
    override val loadingLiveData: LiveData<Boolean>
        get() = loading
    override val successLiveData: LiveData<R>
        get() = success
    override val errorLiveData: LiveData<E>
        get() = error

    override fun observe(
        owner: LifecycleOwner,
        onLoading: (Boolean) -> Unit,
        onSuccess: (R) -> Unit,
        onError: (E) -> Unit
    ) {
        // Each stream is observed separately, so callbacks fire in the order values are set, and a
        // new observer receives each stream's latest value.
        loadingLiveData.observe(owner, Observer { onLoading(it) })
        successLiveData.observe(owner, Observer { onSuccess(it) })
        errorLiveData.observe(owner, Observer { onError(it) })
    }
}
