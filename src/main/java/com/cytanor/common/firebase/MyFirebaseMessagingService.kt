/*
 * Firebase messaging service that passes each new push token to the SaveToken use case and logs
 * incoming messages. A failed token save is only logged. Received notifications are logged with
 * their sender and body and not otherwise handled.
 */
package com.cytanor.common.firebase

import com.cytanor.domain.usecases.general.SaveToken
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {
    private val saveToken: SaveToken by inject()
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("New token received")
        saveToken
            .execute(token)
            .observeOn(Schedulers.io())
            .subscribe({}, { Timber.e(it, "Fail to save token") })
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("Message received from ${remoteMessage.from}")
        super.onMessageReceived(remoteMessage)
        remoteMessage.notification?.let {
            Timber.d("Message Notification Body: ${it.body}")
        }
    }
}
