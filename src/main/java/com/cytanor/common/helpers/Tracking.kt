/*
 * Turns screen views and custom events into Firebase Analytics logEvent calls, each with a newly
 * built Bundle of string parameters.
 */
package com.cytanor.common.helpers

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends screen views and events to Firebase Analytics.
 */
class Tracking(context: Context) {

    /**
     * getInstance returns the single per-process Analytics instance for whichever context is
     * passed.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Logs a screen_view event with the given screen name and the activity's class name.
     */
    fun trackScreen(activity: Activity, name: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, name)
        // Only the simple class name is sent, so an activity class MainActivity is logged as
        // "MainActivity".
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.javaClass.simpleName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /**
     * Logs the named event with each map entry as a string parameter.
     */
    fun trackEvent(name: String, params: Map<String, String>) {
        val bundle = Bundle()
        // Every value is stored as a string, so callers format numbers themselves; an empty map
        // logs the event with no parameters.
        params.forEach { (key, value) -> bundle.putString(key, value) }
        firebaseAnalytics.logEvent(name, bundle)
    }
}
