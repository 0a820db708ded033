/*
 * A process-wide bus filtered by class. PublishSubject keeps no history, so late listeners miss
 * earlier events.
 */
package com.cytanor.domain.common

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {
    private val publisher = PublishSubject.create<Any>()

    fun publish(event: Any) {
        publisher.onNext(event)
    }

    fun <T> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
