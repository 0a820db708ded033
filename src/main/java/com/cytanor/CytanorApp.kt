/*
 * Runs once per process before any activity: it plants a debug Timber tree, initializes the
 * default Firebase app and starts Koin with the data, domain and presentation modules.
 */
package com.cytanor

import android.app.Application
import com.cytanor.data.di.dataModules
import com.cytanor.domain.di.domainModules
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber
import unnamed.presentationModules

/**
 * Starts logging, Firebase (options from the string resources the app ships) and Koin.
 */
class CytanorApp : Application() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@CytanorApp)
            // All layers share one Koin context, so an object of one layer can be injected into
            // another by type.
            modules(dataModules + domainModules + presentationModules)
        }
    }
}
