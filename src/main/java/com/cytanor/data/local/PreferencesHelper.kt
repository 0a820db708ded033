/*
 * Key-value storage for the data layer; the local sources use it to keep the user JSON, the device
 * token and the language id across launches.
 */
package com.cytanor.data.local

import android.content.Context
import android.content.SharedPreferences

/**
 * Wraps the app's private SharedPreferences. Writes are applied to memory at once and saved to
 * disk in the background.
 */
class PreferencesHelper(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Returns null for a missing key, which callers treat as nothing stored.
     */
    fun getString(key: String): String? = preferences.getString(key, null)

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    /**
     * defaultValue is returned when the key is absent; a key that holds a non-int value makes
     * SharedPreferences throw ClassCastException.
     */
    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    /**
     * Removing a key that is not stored has no effect.
     */
    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    companion object {
        /**
         * Name of the preferences file; renaming it loses everything saved under the old name.
         */
        private const val PREFERENCES_NAME = "cytanor_preferences"
    }
}
